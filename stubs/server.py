#!/usr/bin/env python3
"""Stand-in server (not the real backends): the app's own servers and the outside sites it calls.

Run: python3 stubs/server.py PORT. The app reaches it as its HTTP proxy (http.proxyHost and
http.proxyPort), so each request line carries the whole URL; a request is dispatched on its host,
path and `method` parameter to the handlers in stubs/srv_*.py. The data is a sqlite database in
memory, seeded from stubs/seed/*.sql. Images are one small solid PNG.
"""
import glob
import http.server
import json
import os
import sqlite3
import struct
import sys
import threading
import urllib.parse
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = {}
LOCK = threading.Lock()
db = sqlite3.connect(':memory:', check_same_thread=False)
db.row_factory = sqlite3.Row


def route(host, path, method=None):
    """Registers a handler for host+path (and the `method` parameter, if given)."""
    def wrap(fn):
        ROUTES[(host, path, method)] = fn
        return fn
    return wrap


def png(rgb=(0x99, 0xbb, 0xdd), size=8):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def rows(sql, args=()):
    return [dict(r) for r in db.execute(sql, args).fetchall()]


API = ('app.mallsite.example', '/api/jiuapp/api.do')  # the app's own backend, most calls


def fail(msg):
    return {'result': 'fail', 'msg': msg}


def paging(req, size):
    """LIMIT and OFFSET of page `page` (from 1) of `pagesize` rows (size when not given)."""
    size = int(req.get('pagesize') or size)
    return size, (int(req.get('page') or 1) - 1) * size


def keyed_user(req):
    """The user named by username whose key is jkey, or None."""
    found = rows('SELECT * FROM users WHERE username = ? AND mykey = ?', (req.get('username'), req.get('jkey')))
    return found[0] if found else None


class Request:
    def __init__(self, handler, url, body):
        parts = urllib.parse.urlsplit(url)
        self.host = parts.hostname or ''
        self.path = parts.path
        self.body = body
        self.headers = handler.headers
        self.params = dict(urllib.parse.parse_qsl(parts.query, keep_blank_values=True))
        ctype = handler.headers.get('Content-Type', '')
        if body and 'x-www-form-urlencoded' in ctype:
            self.params.update(urllib.parse.parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True))

    def get(self, name, default=None):
        return self.params.get(name, default)


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        pass  # quiet: a failing handler still writes its error

    def do_GET(self):
        self.dispatch()

    def do_POST(self):
        self.dispatch()

    def dispatch(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        url = self.path if '://' in self.path else 'http://' + (self.headers.get('Host') or 'localhost') + self.path
        req = Request(self, url, body)
        with LOCK:  # every request is logged for the tests to count
            db.execute('INSERT INTO requests VALUES (?, ?, ?)', (req.host, req.path, req.get('method')))
        fn = ROUTES.get((req.host, req.path, req.get('method'))) or ROUTES.get((req.host, req.path, None))
        status, ctype, data = 404, 'text/plain', b'not found'
        if fn is None and req.path.lower().endswith(('.jpg', '.jpeg', '.png', '.gif')):
            status, ctype, data = 200, 'image/png', png()
        elif fn is not None:
            try:
                with LOCK:
                    out = fn(req)
                status, ctype, data = self.encode(out)
            except Exception as exp:  # the app sees a failed call, the run sees why
                sys.stderr.write('stub error on %s: %r\n' % (url, exp))
                status, ctype, data = 500, 'text/plain', str(exp).encode()
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    @staticmethod
    def encode(out):
        if isinstance(out, tuple):
            status, ctype, data = out
            return status, ctype, data if isinstance(data, bytes) else data.encode('utf-8')
        if isinstance(out, (dict, list)):
            return 200, 'application/json; charset=utf-8', json.dumps(out, ensure_ascii=False).encode('utf-8')
        return 200, 'text/html; charset=utf-8', str(out).encode('utf-8')


@route('stub.test', '/sql')
def sql(req):
    """For the tests: the rows of a SELECT on the stand-in's database."""
    return rows(req.get('q'))


def load():
    db.execute('CREATE TABLE requests (host TEXT, path TEXT, method TEXT)')
    for path in sorted(glob.glob(os.path.join(HERE, 'seed', '*.sql'))):
        with open(path, encoding='utf-8') as f:
            db.executescript(f.read())
    db.commit()
    for path in sorted(glob.glob(os.path.join(HERE, 'srv_*.py'))):
        with open(path, encoding='utf-8') as f:
            exec(compile(f.read(), path, 'exec'), {'route': route, 'db': db, 'rows': rows, 'json': json,
                                                   'API': API, 'fail': fail, 'paging': paging,
                                                   'keyed_user': keyed_user, '__name__': os.path.basename(path)})


if __name__ == '__main__':
    load()
    server = http.server.ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
    server.daemon_threads = True
    print('stub server on port %d' % server.server_address[1], flush=True)
    server.serve_forever()

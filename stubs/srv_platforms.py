"""Plain stand-ins for the sign-in platforms (Taobao tb, Sina Weibo xl, QQ qq), not the real services:
the authorize page (a name form that redirects to the app's redirect_uri with a token), the user info
by token, posting, following (add idol) and the short URL."""
import html
import secrets
import urllib.parse

AUTHORIZE = {'tb': ('oauth.taobao.com', '/authorize'), 'xl': ('api.weibo.com', '/oauth2/authorize'),
             'qq': ('graph.qq.com', '/oauth2.0/authorize')}
USER_INFO = {'tb': ('oauth.taobao.com', '/user/info'), 'xl': ('api.weibo.com', '/2/users/show.json'),
             'qq': ('graph.qq.com', '/user/get_user_info')}
ERROR = {'ret': 1, 'error_code': 21332, 'error': 'invalid_access_token'}


def token_user(platform, req):
    found = rows('SELECT * FROM platform_users WHERE platform = ? AND token = ?', (platform, req.get('access_token')))
    return found[0] if found else None


def authorize_page(platform):
    def authorize(req):
        """Without a user name: the sign-in form; with one: a new token for that platform user."""
        name, back = req.get('user'), req.get('redirect_uri') or ''
        if not name:
            return ('<html><body><form><input type="hidden" name="redirect_uri" value="%s">'
                    '<input name="user"><input type="submit" value="登录"></form></body></html>' % html.escape(back))
        found = rows('SELECT uid FROM platform_users WHERE platform = ? AND nick = ?', (platform, name))
        uid = found[0]['uid'] if found else str(100000 + len(rows('SELECT 1 FROM platform_users')))
        token = secrets.token_hex(8)
        db.execute('INSERT OR REPLACE INTO platform_users VALUES (?, ?, ?, ?)', (platform, uid, name, token))
        url = back + '?' + urllib.parse.urlencode({'access_token': token, 'expires_in': 86400, 'uid': uid})
        return '<html><head><meta http-equiv="refresh" content="0;url=%s"></head></html>' % html.escape(url)
    return authorize


def user_info_page(platform):
    def user_info(req):
        user = token_user(platform, req)
        return {'ret': 0, 'id': user['uid'], 'nick': user['nick']} if user else ERROR
    return user_info


for _platform in AUTHORIZE:
    route(*AUTHORIZE[_platform])(authorize_page(_platform))
    route(*USER_INFO[_platform])(user_info_page(_platform))


def record(platform, req, kind, text):
    user = token_user(platform, req)
    if not user:
        return None
    cur = db.execute('INSERT INTO platform_posts (platform, uid, kind, text) VALUES (?, ?, ?, ?)',
                     (platform, user['uid'], kind, text or ''))
    return {'ret': 0, 'id': cur.lastrowid}


@route('api.weibo.com', '/2/statuses/update.json')
def weibo_update(req):
    return record('xl', req, 'post', req.get('status')) or ERROR


@route('api.weibo.com', '/2/friendships/create.json')
def weibo_follow(req):
    return record('xl', req, 'follow', req.get('screen_name')) or ERROR


@route('api.weibo.com', '/2/short_url/shorten.json')
def weibo_shorten(req):
    short = record('xl', req, 'short', req.get('url_long'))
    return {'urls': [{'url_short': 'http://t.cn/%d' % short['id'], 'url_long': req.get('url_long')}]} if short else ERROR


@route('graph.qq.com', '/t/add_t')
def qq_add_t(req):
    return record('qq', req, 'post', req.get('content')) or ERROR


@route('graph.qq.com', '/relation/add_idol')
def qq_add_idol(req):
    return record('qq', req, 'follow', req.get('name')) or ERROR

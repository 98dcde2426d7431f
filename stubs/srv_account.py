"""Stand-in handlers for the accounts (J10-J12): create, log in by name and password or by a platform
id, bind and unbind a platform, and the avatar upload (multipart field up_pic)."""
import secrets

PLATFORM_IDS = {'tb': 'tbid', 'qq': 'qqid', 'xl': 'xlid'}


def user_reply(user):
    reply = {k: str(v) for k, v in user.items() if k != 'password'}
    reply['result'] = 'success'
    return reply


@route(*API, 'adduser')
def adduser(req):
    name, password = req.get('username') or '', req.get('password') or ''
    if not name or len(password) < 6:
        return fail('用户名或密码不符合要求')
    if rows('SELECT 1 FROM users WHERE username = ?', (name,)):
        return fail('用户名已存在')
    db.execute('INSERT INTO users (username, password, nick, mykey) VALUES (?, ?, ?, ?)',
               (name, password, req.get('nick') or name, secrets.token_hex(8)))
    return {'result': 'success'}


@route(*API, 'checklogin')
def checklogin(req):
    column = PLATFORM_IDS.get(req.get('web'))
    if column:
        found = rows('SELECT * FROM users WHERE %s = ? AND %s != ?' % (column, column), (req.get('webid') or '', ''))
    else:
        found = rows('SELECT * FROM users WHERE username = ? AND password = ?',
                     (req.get('username'), req.get('password')))
    return user_reply(found[0]) if found else fail('用户名或密码错误')


def set_platform_id(req, value):
    user, column = keyed_user(req), PLATFORM_IDS.get(req.get('web'))
    if not user or not column:
        return fail('用户验证失败')
    if value and rows('SELECT 1 FROM users WHERE %s = ? AND username != ?' % column, (value, user['username'])):
        return fail('该账号已经绑定其它用户')
    db.execute('UPDATE users SET %s = ? WHERE username = ?' % column, (value, user['username']))
    return user_reply(keyed_user(req))


@route(*API, 'binduser')
def binduser(req):
    return set_platform_id(req, req.get('webid') or '')


@route(*API, 'unbinduser')
def unbinduser(req):
    return set_platform_id(req, '')


@route(*API, 'signicon')
def signicon(req):
    """The picture is the file part named up_pic of the multipart body, split by the header's boundary."""
    boundary = req.headers.get('Content-Type', '').partition('boundary=')[2].strip('"')
    if not boundary or not rows('SELECT 1 FROM users WHERE username = ?', (req.get('username'),)):
        return fail('上传失败')
    for part in req.body.split(b'--' + boundary.encode())[1:-1]:
        head, _, data = part.partition(b'\r\n\r\n')
        if b'name="up_pic"; filename="' in head and data.endswith(b'\r\n'):
            db.execute('INSERT OR REPLACE INTO avatars VALUES (?, ?)', (req.get('username'), data[:-2]))
            return {'result': 'success'}
    return fail('上传失败')

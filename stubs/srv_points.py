"""Stand-in handlers for the points (J13-J15): the daily sign-in, the points for sharing the app on a
platform (once a day each), the points goods page by page, the points order (checks the receiver and
takes the points) and the receiver's saved addresses."""
import time

SIGN_POINTS, SHARE_POINTS = 5, 10


def add_points(user, points):
    db.execute('UPDATE users SET score = score + ? WHERE username = ?', (points, user['username']))
    return str(user['score'] + points)


@route(*API, 'sign')
def sign(req):
    user, today = keyed_user(req), time.strftime('%Y%m%d')
    if not user:
        return fail('用户验证失败')
    score = str(user['score'])
    if req.get('action') == 'sign':
        if rows('SELECT 1 FROM signs WHERE username = ? AND day = ?', (user['username'], today)):
            return fail('今天已经签到过了')
        db.execute('INSERT INTO signs VALUES (?, ?, ?)', (user['username'], today, SIGN_POINTS))
        db.execute('UPDATE users SET pst = ? WHERE username = ?', (str(int(time.time() * 1000)), user['username']))
        score = add_points(user, SIGN_POINTS)
    return {'result': 'success', 'score': score, 'list': rows(
        'SELECT day AS date, jifen FROM signs WHERE username = ? ORDER BY day DESC', (user['username'],))}


@route(*API, 'sharejifen')
def sharejifen(req):
    user, kind, today = keyed_user(req), req.get('type') or '', time.strftime('%Y%m%d')
    if not user or not kind:
        return fail('用户验证失败')
    if rows('SELECT 1 FROM shares WHERE username = ? AND type = ? AND day = ?', (user['username'], kind, today)):
        return fail('今天已经分享过了')
    db.execute('INSERT INTO shares VALUES (?, ?, ?, ?, ?)',
               (user['username'], kind, today, SHARE_POINTS, int(time.time() * 1000)))
    reply = rows('SELECT COUNT(*) AS num, SUM(jifen) AS countJiFen, MAX(pst) AS pst FROM shares '
                 'WHERE username = ? AND type = ?', (user['username'], kind))[0]
    reply.update(result='success', score=add_points(user, SHARE_POINTS))
    return reply


@route(*API, 'jifenproduct')
def jifenproduct(req):
    return {'result': 'success', 'list': rows(
        'SELECT id, title, pic_url, price, coupon_price, jifenbao, num FROM goods WHERE jifenbao > 0 '
        'ORDER BY jifenbao, id LIMIT ? OFFSET ?', paging(req, 30))}


@route(*API, 'jifenbuy')
def jifenbuy(req):
    user = keyed_user(req)
    found = rows('SELECT * FROM goods WHERE id = ? AND jifenbao > 0', (req.get('id'),))
    if not user or not found:
        return fail('兑换失败')
    good = found[0]
    if not all(req.get(k) for k in ('name', 'phone', 'address')):
        return fail('收货信息不完整')
    if good['num'] <= 0:
        return fail('已经兑换完了')
    if user['score'] < good['jifenbao']:
        return fail('购币不足')
    db.execute('INSERT INTO orders (username, goods_id, jifen, name, phone, address, postcode) VALUES (?, ?, ?, ?, ?, ?, ?)',
               (user['username'], good['id'], good['jifenbao'], req.get('name'), req.get('phone'), req.get('address'),
                req.get('postcode') or ''))
    db.execute('UPDATE goods SET num = num - 1 WHERE id = ?', (good['id'],))
    add_points(user, -good['jifenbao'])
    return {'result': 'success'}


@route('m.shopping.example', '/api/jiuapp/api.php', 'signadress')
def signadress(req):
    user = keyed_user(req)
    if not user:
        return fail('用户验证失败')
    if req.get('action') == 'add':
        if not req.get('address'):
            return fail('地址不能为空')
        db.execute('INSERT OR IGNORE INTO addresses VALUES (?, ?)', (user['username'], req.get('address')))
        return {'result': 'success'}
    return {'result': 'success', 'list': rows('SELECT address FROM addresses WHERE username = ?', (user['username'],))}

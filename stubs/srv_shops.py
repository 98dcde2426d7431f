"""Stand-in handlers for the shops (J9): starred shops, a user's favourite shops, shop details and page
by nick, and build_sql over the shop goods (its where-clause runs as the app gives it)."""
import html

SHOP_API = ('api.shop.example', '/api/jiuapp/api.php')
PAGE = 20
# The fields shopinfo answers, as SQL on the shops table s.
FIELDS = {'title': 's.title', 'pic_url': 's.picurl', 'type': 's.type',
          'url': "'http://s.click.taobao.com/shop?id=' || s.id",
          'item_count': '(SELECT COUNT(*) FROM goods g WHERE g.nick = s.nick)'}


def shop_list(req, where):
    """A page (from 1) of shops as UserInfoItem; has is 1 when the shop is among the user's favourites."""
    return {'result': 'success', 'list': rows(
        "SELECT s.id, s.nick, s.title, s.level, s.picurl, CASE WHEN f.shop_id IS NULL THEN '0' ELSE '1' END AS has"
        ' FROM shops s LEFT JOIN fav_shops f ON f.shop_id = s.id AND f.username = ? WHERE ' + where +
        ' ORDER BY s.id LIMIT ? OFFSET ?', (req.get('username'),) + paging(req, PAGE))}


@route(*API, 'starshop')
def starshop(req):
    return shop_list(req, 's.star = 1')


@route(*API, 'userfav')
def userfav(req):
    """The user's (with the key jkey) favourite shops: action list (by page), add or del (ids: shop ids
    separated by commas)."""
    user, action = req.get('username'), req.get('action')
    if not keyed_user(req):
        return fail('请先登录')
    if action == 'list':
        return shop_list(req, 'f.shop_id IS NOT NULL')
    pairs = [(user, i) for i in req.get('ids', '').split(',') if i]
    if action == 'add':
        db.executemany('INSERT OR IGNORE INTO fav_shops (username, shop_id) VALUES (?, ?)', pairs)
    elif action == 'del':
        db.executemany('DELETE FROM fav_shops WHERE username = ? AND shop_id = ?', pairs)
    else:
        return fail('unknown action')
    return {'result': 'success'}


@route(*SHOP_API, 'shopinfo')
def shopinfo(req):
    """The asked fields of the shops with the given nicks (separated by commas)."""
    nicks = [n for n in req.get('nicks', '').split(',') if n]
    cols = ''.join(', %s AS %s' % (FIELDS[f], f) for f in req.get('fields', '').split(',') if f in FIELDS)
    return rows('SELECT s.nick%s FROM shops s WHERE s.nick IN (%s)' % (cols, ','.join('?' * len(nicks))), nicks)


@route(*SHOP_API, 'build_sql')
def build_sql(req):
    return rows('SELECT %s FROM %s WHERE %s' % (req.get('fields'), req.get('table'), req.get('where')))


@route('s.click.taobao.com', '/shop')
def shop_page(req):
    """The shop's page: its title and goods."""
    shop = rows('SELECT title, nick FROM shops WHERE id = ?', (req.get('id'),))
    if not shop:
        return 404, 'text/plain', 'no such shop'
    goods = rows('SELECT title, coupon_price FROM goods WHERE nick = ? ORDER BY id', (shop[0]['nick'],))
    return '<html><body><h3>%s</h3><ul>%s</ul></body></html>' % (html.escape(shop[0]['title']), ''.join(
        '<li>%s ￥%s</li>' % (html.escape(g['title']), g['coupon_price']) for g in goods))

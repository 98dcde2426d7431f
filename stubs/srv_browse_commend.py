"""Stand-in handlers for the Recommend tab (J2): the banner's themes and goods by category and page."""


@route(*API, 'signflash')
def signflash(req):
    return {'result': 'success', 'list': rows('SELECT url, img FROM themes ORDER BY id')}


@route('api.shop.example', '/api/jiuapp/api.do', 'goodsList')
def goods_list(req):
    """Goods of category `cat` (and sub-category `type`, when given), page `page` (from 1) of `pagesize`."""
    return {'result': 'success', 'list': rows(
        'SELECT id, title, click_url, coupon_price, price, pic_url FROM goods'
        " WHERE category = ? AND (? = '' OR type = ?) ORDER BY id LIMIT ? OFFSET ?",
        (int(req.get('cat')), req.get('type') or '', req.get('type') or '') + paging(req, 30))}

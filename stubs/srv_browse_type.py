"""Stand-in handler for the search (J4): goods whose title holds the keyword, page `page` (from 1) of
`pagesize`; nothing found answers a failed result. (Goods by category and type: srv_browse_commend.py.)"""


@route('api.shop.example', '/api/jiuapp/api.do', 'goodsSearch')
def goods_search(req):
    size = int(req.get('pagesize') or 20)
    found = rows('SELECT id, title, click_url, coupon_price, price, pic_url FROM goods'
                 " WHERE instr(title, ?) > 0 ORDER BY id LIMIT ? OFFSET ?",
                 (req.get('keyword') or '', size, (int(req.get('page') or 1) - 1) * size))
    return {'result': 'success' if found else 'fail', 'list': found}

"""Stand-in handler for the search (J4): goods whose title holds the keyword, page `page` (from 1) of
`pagesize`; nothing found answers a failed result. (Goods by category and type: srv_browse_commend.py.)"""


@route('api.shop.example', '/api/jiuapp/api.do', 'goodsSearch')
def goods_search(req):
    found = rows('SELECT id, title, click_url, coupon_price, price, pic_url FROM goods'
                 " WHERE instr(title, ?) > 0 ORDER BY id LIMIT ? OFFSET ?",
                 (req.get('keyword') or '',) + paging(req, 20))
    return {'result': 'success' if found else 'fail', 'list': found}

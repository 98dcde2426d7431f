"""Stand-in handlers for the product detail (J5): the Taobao and Tmall item pages (with the
microscope-data meta carrying the seller id when the goods row names its shop), their review lists,
the description and the click URL, all from the goods rows. Item pages are GBK like the shop's
pages and declare no charset in the header."""
import html
import zlib

TAOBAO, TMALL = 'item.taobao.com', 'detail.tmall.com'


def item(goods_id, mall):
    found = rows('SELECT * FROM goods WHERE id = ? AND mall = ?', (goods_id, mall))
    return found[0] if found else None


def seller_id(goods):
    return str(zlib.crc32((goods['nick'] or goods['id']).encode()))


def item_page(mall):
    def page(req):
        goods = item(req.get('id'), mall)
        if not goods:
            text = '<html><body>很抱歉，您查看的宝贝不存在</body></html>'
            return (200 if mall == 0 else 404, 'text/html', text.encode('gbk'))
        text = ('<html><head>\n<meta charset="gbk">\n<meta name="microscope-data" content="pageId=1;siteId=%d;'
                'shopId=9;%s">\n<title>%s</title></head>\n<body><h1>%s</h1><em>%s</em></body></html>'
                % (2 + mall * 3, 'userid=%s;' % seller_id(goods) if goods['nick'] else '',
                   html.escape(goods['title']), html.escape(goods['title']), goods['price']))
        return (200, 'text/html', text.encode('gbk'))
    return page


def reviews(goods_id, mall, seller):
    """The reviews of a goods row, when the seller id given is the item's own."""
    goods = item(goods_id, mall)
    if not goods or seller != seller_id(goods):
        return []
    return rows('SELECT nick, content FROM rates WHERE goods_id = ? ORDER BY rowid', (goods_id,))


def description(mall):
    def desc(req):
        goods = item(req.get('id'), mall)
        if not goods:
            return (404, 'text/html', b'')
        return '<html><body><p>%s</p><img src="%s_350x350.jpg"></body></html>' % (
            html.escape(goods['title']), goods['pic_url'])
    return desc


route(TAOBAO, '/item.htm')(item_page(0))
route(TMALL, '/item.htm')(item_page(1))
route(TAOBAO, '/desc.htm')(description(0))
route(TMALL, '/desc.htm')(description(1))


@route('rate.taobao.com', '/feedRateList.htm')
def taobao_rates(req):
    """A JSON object in a ( ) wrapper."""
    found = reviews(req.get('auctionNumId'), 0, req.get('userNumId'))
    body = json.dumps({'comments': [{'content': r['content'], 'user': {'nick': r['nick']}} for r in found]},
                      ensure_ascii=False)
    return (200, 'text/html; charset=utf-8', '\r\n(' + body + ')\r\n')


@route('rate.tmall.com', '/list_detail_rate.htm')
def tmall_rates(req):
    """The bare "rateDetail" member, without the braces of an object."""
    found = reviews(req.get('itemId'), 1, req.get('sellerId'))
    body = json.dumps({'rateList': [{'displayUserNick': r['nick'], 'rateContent': r['content']} for r in found]},
                      ensure_ascii=False)
    return (200, 'text/html; charset=utf-8', '\n"rateDetail":' + body + '\n')


@route('api.shop.example', '/api/jiuapp/api.do', 'clickurl')
def click_url(req):
    found = rows('SELECT click_url FROM goods WHERE id = ?', (req.get('id'),))
    return {'result': 'success', 'click_url': found[0]['click_url']} if found else {'result': 'fail'}

-- Detail pages (J5): a Taobao and a Tmall item, and the reviews of goods.
INSERT INTO goods (id, title, price, coupon_price, pic_url, click_url, category, nick, mall) VALUES
    ('5000001', '纯棉短袖T恤 夏季新款', '99.00', '39.90', 'http://img.shop.example/bao/d1.jpg', 'http://item.taobao.com/item.htm?id=5000001', 1, '棉麻小铺', 0),
    ('5000002', '天猫 真皮单肩包', '399.00', '0', 'http://img.shop.example/bao/d2.jpg', 'http://detail.tmall.com/item.htm?id=5000002', 3, '皮具旗舰店', 1);

CREATE TABLE rates (goods_id TEXT NOT NULL, nick TEXT NOT NULL, content TEXT NOT NULL);
INSERT INTO rates VALUES
    ('5000001', 'a***1', '布料很舒服，尺码标准'),
    ('5000001', 'b***2', '物流很快，好评'),
    ('5000002', 't***3', '皮质不错，和图片一样');

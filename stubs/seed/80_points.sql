-- Points (J13-J15): daily sign-ins, shares by platform, orders and saved addresses. The points goods
-- are goods rows with jifenbao > 0 (price in 购币) and num (left in stock).
CREATE TABLE signs (
    username TEXT NOT NULL,
    day TEXT NOT NULL,
    jifen INTEGER NOT NULL,
    PRIMARY KEY (username, day)
);
CREATE TABLE shares (
    username TEXT NOT NULL,
    type TEXT NOT NULL,
    day TEXT NOT NULL,
    jifen INTEGER NOT NULL,
    pst INTEGER NOT NULL,
    PRIMARY KEY (username, type, day)
);
CREATE TABLE orders (
    id INTEGER PRIMARY KEY,
    username TEXT NOT NULL,
    goods_id TEXT NOT NULL,
    jifen INTEGER NOT NULL,
    name TEXT NOT NULL,
    phone TEXT NOT NULL,
    address TEXT NOT NULL,
    postcode TEXT NOT NULL
);
CREATE TABLE addresses (
    username TEXT NOT NULL,
    address TEXT NOT NULL,
    PRIMARY KEY (username, address)
);
INSERT INTO goods (id, title, price, coupon_price, pic_url, click_url, category, jifenbao, num) VALUES
    ('8000001', '积分好礼 保温杯', '39.00', '29.00', 'http://img.shop.example/bao/p1.jpg', 'http://item.taobao.com/item.htm?id=8000001', 0, 50, 10),
    ('8000002', '积分好礼 雨伞', '59.00', '45.00', 'http://img.shop.example/bao/p2.jpg', 'http://item.taobao.com/item.htm?id=8000002', 0, 120, 5),
    ('8000003', '积分好礼 蓝牙耳机', '299.00', '199.00', 'http://img.shop.example/bao/p3.jpg', 'http://item.taobao.com/item.htm?id=8000003', 0, 5000, 2);
-- Users for the points, each for one run: signed = already signed in today, poor = few points.
INSERT INTO users (username, password, nick, mykey, score) VALUES
    ('signer', '123456', '签到用户', 'signkey', 100),
    ('signed', '123456', '已签到用户', 'signedkey', 100),
    ('sharer', '123456', '分享用户', 'sharekey', 100),
    ('looker', '123456', '逛逛用户', 'lookkey', 100),
    ('buyer', '123456', '兑换用户', 'buykey', 100),
    ('buyer2', '123456', '兑换用户2', 'buykey2', 100),
    ('poor', '123456', '购币不足', 'poorkey', 10);
INSERT INTO signs VALUES ('signed', strftime('%Y%m%d', 'now', 'localtime'), 5);
INSERT INTO addresses VALUES ('buyer', '北京市海淀区中关村大街1号');

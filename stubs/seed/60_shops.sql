-- Shops (J9): 24 shops, the first 22 starred (精选店铺, two pages of 20); the ranking's asset list names
-- shops 1-21 and one nick the server does not know. fav_shops holds each user's favourite shops.
-- A shop's goods are goods rows with its nick; build_sql reads them through the view jiukuaiyou_shop.
CREATE TABLE shops (
    id TEXT PRIMARY KEY,
    nick TEXT NOT NULL UNIQUE,
    title TEXT NOT NULL,
    type TEXT NOT NULL,
    level TEXT NOT NULL,
    picurl TEXT NOT NULL,
    star INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE fav_shops (
    username TEXT NOT NULL,
    shop_id TEXT NOT NULL,
    PRIMARY KEY (username, shop_id)
);
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 24)
INSERT INTO shops SELECT 5000 + i, '优品小铺' || i, '优品小铺' || i || (CASE i % 2 WHEN 0 THEN '旗舰店' ELSE '' END),
       CASE i % 2 WHEN 0 THEN 'B' ELSE 'C' END, 'http://img.shop.example/level/' || (i % 5 + 1) || '.png',
       'http://img.shop.example/shop/' || (5000 + i) || '.jpg', i <= 22
FROM n;

-- Shop 1 has 45 goods (more than a page), the others 3 each.
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 45)
INSERT INTO goods (id, title, price, coupon_price, pic_url, click_url, category, nick, volume, coupon_start_time)
SELECT 6000000 + s * 100 + i, '优品小铺' || s || ' 宝贝' || i, printf('%d.00', 20 + (i * 37) % 90), printf('%d.90', 10 + (i * 37) % 90),
       'http://img.shop.example/bao/s' || s || '_' || i || '.jpg', 'http://item.taobao.com/item.htm?id=' || (6000000 + s * 100 + i),
       0, '优品小铺' || s, (i * 53) % 100, printf('2013-05-%02d', 1 + i % 28)
FROM n JOIN (SELECT id - 5000 AS s FROM shops) ON s = 1 OR i <= 3;

CREATE VIEW jiukuaiyou_shop AS
SELECT id AS iid, id, title, click_url AS mobile_click_url, coupon_price, CAST(price AS REAL) AS price, pic_url,
       coupon_start_time, '' AS coupon_end_time, volume, nick
FROM goods;

-- Nothing in the app opens the ranking (ShopListActivity) but a banner, whose non-http link names an
-- activity class after an 8-character prefix (ThemeItemClickListener).
INSERT INTO themes (url, img) VALUES ('android:com.norbebex.aigou.activitys.ShopListActivity', 'upload/theme_shops.jpg');

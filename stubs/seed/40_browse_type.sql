-- Category tab and search (J3, J4): goods of sub-categories (category = tile index + 14, type = the
-- sub-category's value); 女装/连衣裙 (14, '1') has two pages of 20.
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 25),
c(cat, type, name, cnt) AS (VALUES (14, '1', '连衣裙', 25), (14, '2', 'T恤', 3), (22, '1', '手机', 3), (26, '4', '巧克力', 2))
INSERT INTO goods (id, title, price, coupon_price, pic_url, click_url, category, type)
SELECT 4000000 + cat * 1000 + type * 100 + i, name || ' 新款' || i, printf('%d.00', 80 + i), printf('%d.80', 20 + i),
       'http://img.shop.example/bao/t' || cat || '_' || type || '_' || i || '.jpg',
       'http://item.taobao.com/item.htm?id=' || (4000000 + cat * 1000 + type * 100 + i), cat, type
FROM c JOIN n ON i <= cnt;

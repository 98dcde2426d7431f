-- Recommend tab (J2): the banner's themes, and goods of the recommended categories 1, 7, 3, 2, 8, 5, 13
-- (category 1 has more than one page of 30).
CREATE TABLE themes (
    id INTEGER PRIMARY KEY,
    url TEXT NOT NULL,
    img TEXT NOT NULL
);
INSERT INTO themes (url, img) VALUES
    ('http://s.click.taobao.com/t?e=theme_spring', 'upload/theme_spring.jpg'),
    ('http://s.click.taobao.com/t?e=theme_digital', 'upload/theme_digital.jpg'),
    ('http://s.click.taobao.com/t?e=theme_food', 'upload/theme_food.jpg');

WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 35),
c(cat, name, cnt) AS (VALUES (1, '女装', 35), (7, '家居', 3), (3, '配饰', 3), (2, '鞋包', 3), (8, '数码', 3),
                             (5, '零食', 3), (13, '情趣', 3))
INSERT INTO goods (id, title, price, coupon_price, pic_url, click_url, category)
SELECT 3000000 + cat * 100 + i, name || '精选 ' || i, printf('%d.00', 100 + i), printf('%d.90', 30 + i),
       'http://img.shop.example/bao/c' || cat || '_' || i || '.jpg',
       'http://item.taobao.com/item.htm?id=' || (3000000 + cat * 100 + i), cat
FROM c JOIN n ON i <= cnt;

-- Goods shared by the lists, the detail pages, the shops and the points exchange.
CREATE TABLE goods (
    id TEXT PRIMARY KEY,
    title TEXT NOT NULL,
    price TEXT NOT NULL,
    coupon_price TEXT NOT NULL,
    pic_url TEXT NOT NULL,
    click_url TEXT NOT NULL,
    category INTEGER NOT NULL,
    type TEXT NOT NULL DEFAULT '',
    nick TEXT NOT NULL DEFAULT '',
    mall INTEGER NOT NULL DEFAULT 0,
    volume INTEGER NOT NULL DEFAULT 0,
    coupon_start_time TEXT NOT NULL DEFAULT '',
    jifenbao INTEGER NOT NULL DEFAULT 0,
    num INTEGER NOT NULL DEFAULT 0
);

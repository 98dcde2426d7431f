-- Accounts (J10-J12): users with their key (jkey), points and bound platform ids, their avatars,
-- and the sign-in platforms' users (tb = Taobao, xl = Sina Weibo, qq = QQ) with what they posted.
CREATE TABLE users (
    userid INTEGER PRIMARY KEY AUTOINCREMENT,
    username TEXT NOT NULL UNIQUE,
    password TEXT NOT NULL,
    nick TEXT NOT NULL,
    mykey TEXT NOT NULL,
    score INTEGER NOT NULL DEFAULT 0,
    pst TEXT NOT NULL DEFAULT '',
    tbid TEXT NOT NULL DEFAULT '',
    qqid TEXT NOT NULL DEFAULT '',
    xlid TEXT NOT NULL DEFAULT ''
);
CREATE TABLE avatars (
    username TEXT PRIMARY KEY,
    pic BLOB NOT NULL
);
CREATE TABLE platform_users (
    platform TEXT NOT NULL,
    uid TEXT NOT NULL,
    nick TEXT NOT NULL,
    token TEXT NOT NULL UNIQUE,
    PRIMARY KEY (platform, uid)
);
CREATE TABLE platform_posts (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    platform TEXT NOT NULL,
    uid TEXT NOT NULL,
    kind TEXT NOT NULL,
    text TEXT NOT NULL
);
INSERT INTO users (username, password, nick, mykey, score) VALUES ('tester', '123456', '测试用户', 'testkey', 100);
INSERT INTO platform_users (platform, uid, nick, token) VALUES
    ('tb', '3001', '淘宝买家', 'tbtoken3001'),
    ('xl', '1001', '微博达人', 'xltoken1001'),
    ('qq', '2001', 'QQ好友', 'qqtoken2001');

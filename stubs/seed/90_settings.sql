-- The app's published version, answered to About's update check (newer than the manifest's 1.5.0).
CREATE TABLE version (
    ver TEXT NOT NULL,
    addr TEXT NOT NULL,
    log TEXT NOT NULL
);
INSERT INTO version VALUES ('1.6.0', 'http://m.mallsite.example/download/aigou.apk',
    '新增摇骰子小游戏。0元购支持选择收货地址。修复了一些问题。');

-- viet_anh.sqlite: the VI-EN dictionary and the user's lists. content is UTF-8 HTML; make_db.py
-- compresses the rows whose ids ids_viet_anh.txt lists.
CREATE TABLE viet_anh (id INTEGER PRIMARY KEY, word TEXT, word_s TEXT, content BLOB);
CREATE TABLE favorite (id INTEGER UNIQUE, word TEXT, word_s TEXT, content BLOB, lang TEXT);
CREATE TABLE recent (id INTEGER, word TEXT, word_s TEXT, content BLOB, lang TEXT);
CREATE TABLE my_words (id INTEGER PRIMARY KEY, word TEXT, word_s TEXT, content TEXT, lang TEXT, kind TEXT);
CREATE TABLE word_of_day (id INTEGER PRIMARY KEY, word TEXT, content TEXT, date TEXT);
INSERT INTO viet_anh (id, word, content) VALUES
(1001, 'an', '<h2>tính từ</h2><h5>safe, peaceful</h5>'),
(1002, 'an toàn', '<h2>tính từ</h2><h5>safe</h5>'),
(1003, 'an ninh', '<h2>danh từ</h2><h5>security</h5>'),
(1004, 'bạn', '<h2>danh từ</h2><h5>friend</h5>'),
(1005, 'bàn', '<h2>danh từ</h2><h5>table</h5>'),
(1006, 'bình an', '<h2>tính từ</h2><h5>safe and sound</h5>'),
(1007, 'bình minh', '<h2>danh từ</h2><h5>dawn</h5>'),
(1008, 'cá', '<h2>danh từ</h2><h5>fish</h5>'),
(1009, 'cảm ơn', '<h2>động từ</h2><h5>thank</h5>'),
(1010, 'chào', '<h2>động từ</h2><h5>greet, hello</h5>'),
(1011, 'con mèo', '<h2>danh từ</h2><h5>cat</h5>'),
(1012, 'đẹp', '<h2>tính từ</h2><h5>beautiful</h5>'),
(1013, 'điện thoại', '<h2>danh từ</h2><h5>telephone</h5>'),
(1014, 'gia đình', '<h2>danh từ</h2><h5>family</h5>'),
(1015, 'học', '<h2>động từ</h2><h5>learn, study</h5>'),
(1016, 'hạnh phúc', '<h2>tính từ</h2><h5>happy</h5>'),
(1017, 'làm việc', '<h2>động từ</h2><h5>work</h5>'),
(1018, 'mẹ', '<h2>danh từ</h2><h5>mother</h5>'),
(1019, 'nhà', '<h2>danh từ</h2><h5>house, home</h5>'),
(1020, 'nước', '<h2>danh từ</h2><h5>water; country</h5>'),
(1021, 'người', '<h2>danh từ</h2><h5>person</h5>'),
(1022, 'quả táo', '<h2>danh từ</h2><h5>apple</h5>'),
(1023, 'sách', '<h2>danh từ</h2><h5>book</h5>'),
(1024, 'sức khỏe', '<h2>danh từ</h2><h5>health</h5>'),
(1025, 'tiền', '<h2>danh từ</h2><h5>money</h5>'),
(1026, 'thời gian', '<h2>danh từ</h2><h5>time</h5>'),
(1027, 'trường học', '<h2>danh từ</h2><h5>school</h5>'),
(1028, 'vui', '<h2>tính từ</h2><h5>glad, merry</h5>'),
(1029, 'xin chào', '<h2>thán từ</h2><h5>hello</h5>'),
(1030, 'yêu', '<h2>động từ</h2><h5>love</h5>');

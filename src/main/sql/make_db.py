#!/usr/bin/env python3
"""Makes src/main/assets/*.sqlite from the .sql files here: fills word_s (lower case, Vietnamese
marks taken off, as XulyText.getStringVietThuongVaBoDau does) and compresses the content of the
ids that ids_*.txt list, as Compressor.compressWithEncrypt does (zlib, then the byte -32 put
before index id % 10)."""
import os, sqlite3, unicodedata, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, '..', 'assets')


def word_s(w):
    t = unicodedata.normalize('NFD', w.lower().replace('đ', 'd'))
    return ''.join(c for c in t if unicodedata.category(c) != 'Mn')


def compress_with_encrypt(i, html):
    b = zlib.compress(html.encode('utf-8'))
    p = i % 10
    return b[:p] + b'\xe0' + b[p:] if p < len(b) else b


for sql, db, table, ids in (('anh_viet.sql', 'anh_viet_new.sqlite', 'anh_viet', 'ids_anh_viet.txt'),
                            ('viet_anh.sql', 'viet_anh.sqlite', 'viet_anh', 'ids_viet_anh.txt')):
    path = os.path.join(ASSETS, db)
    if os.path.exists(path):
        os.remove(path)
    con = sqlite3.connect(path)
    con.executescript(open(os.path.join(HERE, sql), encoding='utf-8').read())
    packed = {int(x) for x in open(os.path.join(ASSETS, ids)).read().split(';') if x.strip()}
    for i, w, c in con.execute('SELECT id, word, content FROM ' + table).fetchall():
        c = compress_with_encrypt(i, c) if i in packed else c.encode('utf-8')
        con.execute('UPDATE ' + table + ' SET word_s = ?, content = ? WHERE id = ?', (word_s(w), c, i))
    # HomeActivityLifeCycle takes a database under 1 MB (getFileSizeInMb == 0) for a broken copy
    # and copies both anew at each start, which would lose the user's lists: pad to over 1 MB.
    con.execute('CREATE TABLE filler (b BLOB)')
    con.execute('INSERT INTO filler VALUES (zeroblob(1100000))')
    con.commit()
    con.execute('VACUUM')
    con.close()

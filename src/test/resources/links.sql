-- Mirror sites (type codes: 1 sz, 2 airPort, 3 both), resource links (1 resource, 2 subscription) and sample links.
DELETE FROM mirror_site; DELETE FROM resource_url; DELETE FROM sample_url;
INSERT INTO mirror_site (id, url, full_name, user_login, `type`, ft, ss, st) VALUES
 (1, 'https://m1.example', 'ann/alpha', 'ann', 1, '2026-01-01 00:00:00', 0, NULL),
 (2, 'https://m2.example', 'ben/beta', 'ben', 2, '2026-01-02 00:00:00', 1, '2026-02-01 00:00:00'),
 (3, 'https://m3.example', 'ann/gamma', 'ann', 3, '2026-01-03 00:00:00', 1, '2026-02-02 00:00:00'),
 (4, 'https://m4.other', 'cat/delta', 'cat', 1, '2026-01-04 00:00:00', -1, '2026-02-03 00:00:00');
INSERT INTO resource_url (id, url, full_name, user_login, `type`, ft, ss, st) VALUES
 (1, 'https://r1.example', 'ann/alpha', 'ann', 1, '2026-01-01 00:00:00', 0, NULL),
 (2, 'https://r2.example', 'ann/alpha', 'ann', 2, '2026-01-02 00:00:00', 1, '2026-02-01 00:00:00'),
 (3, 'https://r3.other', 'ben/beta', 'ben', 1, '2026-01-03 00:00:00', 1, '2026-02-02 00:00:00');
INSERT INTO sample_url (id, url, full_name, user_login, ft, ss, st) VALUES
 (1, 'https://s1/a.apk', 'ann/alpha', 'ann', '2026-01-01 00:00:00', 0, NULL),
 (2, 'https://s2/b.exe', 'ben/beta', 'ben', '2026-01-02 00:00:00', 1, '2026-02-01 00:00:00'),
 (3, 'https://s3/c.ipa', 'ann/gamma', 'ann', '2026-01-03 00:00:00', 1, '2026-02-03 00:00:00');

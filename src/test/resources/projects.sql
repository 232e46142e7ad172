-- Public and important projects, releases, mirror sites and resource links named after ann/alpha.
DELETE FROM public_project; DELETE FROM important_project; DELETE FROM important_project_release; DELETE FROM mirror_site; DELETE FROM resource_url;
INSERT INTO public_project (id, name, full_name, url, `desc`, user_id, user_login, `release`, it, gt, tools, samples, resources, sites) VALUES
 (1, 'alpha', 'ann/alpha', 'https://g/ann/alpha', 'a vpn client', 7, 'ann', 'r1', '2026-01-01 00:00:00', '2026-03-01 08:00:00', '[1,2]', '[5]', '[]', NULL),
 (2, 'beta', 'ben/beta', 'https://g/ben/beta', 'proxy tools', 8, 'ben', 'r2', '2026-01-02 00:00:00', '2026-02-01 08:00:00', '[3]', NULL, '[9, 10]', '[4]'),
 (3, 'gamma', 'ann/gamma', 'https://g/ann/gamma', 'calculator', 7, 'ann', 'r1', '2026-01-03 00:00:00', '2026-04-01 08:00:00', NULL, '[6]', NULL, '[4, 5]'),
 (4, 'delta', 'cat/delta', 'https://g/cat/delta', 'a VPN server', 9, 'cat', 'r3', '2026-01-04 00:00:00', '2026-01-01 08:00:00', '[2]', NULL, NULL, NULL);
INSERT INTO important_project (id, name, full_name, url, `desc`, user_id, user_login, `release`, gt, tools, samples, resources, sites, rules) VALUES
 (1, 'alpha', 'ann/alpha', 'https://g/ann/alpha', 'a vpn client', 7, 'ann', 'r1', '2026-03-01 08:00:00', '[1,2]', '[5]', '[]', NULL, '[1, 2, 3]'),
 (2, 'beta', 'ben/beta', 'https://g/ben/beta', 'proxy tools', 8, 'ben', 'r2', '2026-02-01 08:00:00', '[3]', NULL, '[9, 10]', '[4]', '[1]'),
 (3, 'gamma', 'ann/gamma', 'https://g/ann/gamma', 'calculator', 7, 'ann', 'r1', '2026-04-01 08:00:00', NULL, '[6]', NULL, '[4, 5]', '[1,2]');
INSERT INTO important_project_release (project_id, tag, pt, assets) VALUES
 (1, 'v1.0', '2026-01-01 00:00:00', '[{"name":"a.zip","url":"https://g/a.zip","size":10}]'),
 (1, 'v1.1', '2026-02-01 00:00:00', NULL),
 (1, 'v1.2', '2026-03-01 00:00:00', '[]'),
 (1, 'v2.0', '2026-04-01 00:00:00', '[{"name":"b.zip","url":"https://g/b.zip","size":20},{"name":"c.tar","url":"https://g/c.tar","size":30}]'),
 (2, 'b1', '2026-05-01 00:00:00', NULL);
INSERT INTO mirror_site (id, url, full_name, user_login, `type`, ft, ss, st) VALUES
 (1, 'https://m1', 'ann/alpha', 'ann', 1, '2026-01-01 00:00:00', 0, NULL),
 (2, 'https://m2', 'ann/alpha', 'ann', 2, '2026-01-02 00:00:00', 1, '2026-02-01 00:00:00'),
 (3, 'https://m3', 'ann/alpha', 'ann', 3, '2026-01-03 00:00:00', 1, '2026-02-02 00:00:00'),
 (4, 'https://m4', 'ann/alpha-x', 'ann', 1, '2026-01-04 00:00:00', 0, NULL);
INSERT INTO resource_url (id, url, full_name, user_login, `type`, ft, ss, st) VALUES
 (1, 'https://r1', 'ann/alpha', 'ann', 1, '2026-01-01 00:00:00', 0, NULL),
 (2, 'https://r2', 'ann/alpha', 'ann', 2, '2026-01-02 00:00:00', 1, '2026-02-01 00:00:00'),
 (3, 'https://r3', 'ben/beta', 'ben', 1, '2026-01-03 00:00:00', 1, '2026-02-02 00:00:00');

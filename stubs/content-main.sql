-- The content server's newer people database holds one person more than the asset:
-- cat src/main/sql/pahlavidb.sql stubs/content-main.sql | sqlite3 stubs/content/PahlaviApp/DB/pahlaviMain.jpg
INSERT INTO People VALUES
(8, 'b8e7', 'Nasrin', 'Sadeghi', '-', 'journalist', 'Sample life: she founded a weekly paper for women readers.', '1925 - 2001', '24', 'http://sources.example/nasrin-sadeghi', '8', 'Writers');

-- The content server's newer slides database holds one slide more than the asset:
-- cat src/main/sql/pahlaviSlides.sql stubs/content-slides.sql | sqlite3 stubs/content/PahlaviApp/DB/pahlaviSlides.jpg
INSERT INTO SelectedSlides VALUES (7, 's7', '7', 'The new airport', 'Sample caption: the first flight lands.');

-- Makes assets/db/pahlaviSlides: sqlite3 src/main/assets/db/pahlaviSlides < src/main/sql/pahlaviSlides.sql
-- IDs run 1..n, since AlbumShowActivity opens page slideId - 1; imageUrl names Album/<imageUrl>.jpg.
CREATE TABLE SelectedSlides (ID INTEGER PRIMARY KEY, GUID TEXT, imageUrl TEXT, text1 TEXT, text2 TEXT);
INSERT INTO SelectedSlides VALUES
(1, 's1', '1', 'The coronation', 'Sample caption: the hall on the day of the ceremony.'),
(2, 's2', '2', 'The new railway', 'Sample caption: the first train crosses the bridge.'),
(3, 's3', '3', 'A school opens', 'Sample caption: pupils on their first morning.'),
(4, 's4', '4', 'The national games', 'Sample caption: runners at the start line.'),
(5, 's5', '5', 'A visit abroad', 'Sample caption: the delegation at the harbour.'),
(6, 's6', '6', 'The parliament', 'Sample caption: members on the steps.');

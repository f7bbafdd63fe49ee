-- Makes assets/db/pahlavidb: sqlite3 src/main/assets/db/pahlavidb < src/main/sql/pahlavidb.sql
-- Array fields hold their items joined with '|'; phone holds the related people's IDs, one digit each.
CREATE TABLE People (ID INTEGER PRIMARY KEY, GUID TEXT, firstName TEXT, lastName TEXT, nickname TEXT,
    bio TEXT, job TEXT, website TEXT, phone TEXT, albumImages TEXT, pictures TEXT, tags TEXT);
INSERT INTO People VALUES
(1, 'a1f0', 'Reza', 'Tehrani', '-', '-', 'Sample life: an officer of the royal guard who later wrote down what he had seen at court.', '1900 - 1960', '127', 'http://sources.example/reza-tehrani|Court diaries, volume 2|-', '1', 'Royal family|Military'),
(2, 'b2e1', 'Mina', 'Shirazi', 'Lady', 'poet', 'Sample life: a poet and painter whose verses were read on the radio every week.', '1910 - 1985', '34', 'http://sources.example/mina-shirazi|-', '2', 'Writers|Artists'),
(3, 'c3d2', 'Kamran', 'Rasti', '-', '-', 'Sample life: he built the first textile mill of his city and a school beside it.', '1895 - 1970', '25', 'Family letters', '3', 'Entrepreneurs'),
(4, 'd4c3', 'Parvin', 'Amini', '-', 'novelist', 'Sample life: a novelist and teacher who translated histories into plain prose.', '1920 - 1999', '2', 'http://sources.example/parvin-amini', '4', 'Writers|Scholars'),
(5, 'e5b4', 'Hossein', 'Farahani', 'Haj', '-', 'Sample life: a merchant who served two terms in the parliament.', '1888 - 1962', '37', '-|Parliament records', '5', 'Entrepreneurs|Statesmen'),
(6, 'f6a5', 'Sara', 'Kazemi', '-', '-', 'Sample life: a runner who carried the flag at the national games.', '1935 - 2010', '1', 'Sports yearbook', '6', 'Athletes'),
(7, 'a7f6', 'Dariush', 'Nouri', '-', 'general', 'Sample life: a general who later became a minister.', '1902 - 1977', '15', 'http://sources.example/dariush-nouri', '7', 'Military|Statesmen');

CREATE TABLE IF NOT EXISTS CHART_RECORD (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    Message_ID TEXT,
    Message_Time INTEGER,
    Message_Content TEXT,
    Message_statues INTEGER,
    Target_Nickname TEXT,
    Target_Account TEXT,
    Target_Head_Url TEXT,
    Source_Type INTEGER
);
CREATE TABLE IF NOT EXISTS T_User_List (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    Account TEXT,
    Nickname TEXT,
    Message_Time INTEGER,
    Message_Content TEXT,
    Pic_Head_Low TEXT,
    Follow_Status INTEGER
);

#!/usr/bin/env python3
"""Builds src/main/assets/db_hlwfestival_data.db, the almanac database HuangLiDatabaseManager reads.

huangli_cn / huangli_tr: one row per month branch and day stem-branch (12 x 60). Column 0 is the month
branch index as two digits plus its name, column 1 the day's stem-branch; the rest follow the day
officer (jianchu), the yellow/black path god and the month virtue: tai shen, ji shen, xiong shen, yi, ji
('#'-separated). festival_*: id, month, day, level, feltype, datetype, begin, end, name, name_tr.
"""
import os
import sqlite3
import sys

GAN = "甲乙丙丁戊己庚辛壬癸"
ZHI = "子丑寅卯辰巳午未申酉戌亥"
OFFICERS = "建除满平定执破危成收开闭"
GODS = ["青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"]
HUANGDAO = {0, 1, 4, 5, 7, 10}
YIJI = {
    "建": ("出行#上任#会友#上书#见工", "动土#开仓#掘井#乘船"),
    "除": ("祭祀#祈福#求医#扫舍#沐浴", "嫁娶#出行#赴任#移徙"),
    "满": ("祭祀#祈福#嫁娶#开市#立券#纳财", "安葬#赴任#求医"),
    "平": ("修饰垣墙#平治道涂#祭祀", "嫁娶#开市#安葬#栽种"),
    "定": ("祭祀#祈福#嫁娶#冠带#纳畜#立券", "诉讼#出行#赴任"),
    "执": ("祭祀#祈福#捕捉#纳采#立券", "开市#移徙#出行"),
    "破": ("", "嫁娶#开市#出行#安葬#动土#移徙"),
    "危": ("祭祀#安床#纳畜", "登山#乘船#出行#嫁娶"),
    "成": ("嫁娶#开市#入学#出行#移徙#立券", "诉讼"),
    "收": ("纳财#捕捉#纳畜#收割", "出行#安葬"),
    "开": ("祭祀#祈福#开市#入学#出行#嫁娶", "安葬#动土"),
    "闭": ("筑堤#补垣#安葬", "开市#出行#求医#嫁娶"),
}
TAI_GAN = ["门", "碓磨", "厨灶", "仓库", "房床"]
TAI_ZHI = ["碓", "厕", "炉", "门", "栖", "床"]
# month virtue stem by month branch group: 寅午戌 丙, 申子辰 壬, 亥卯未 甲, 巳酉丑 庚
YUEDE = {2: 2, 6: 2, 10: 2, 8: 8, 0: 8, 4: 8, 11: 0, 3: 0, 7: 0, 5: 6, 9: 6, 1: 6}
TRAD = str.maketrans("开执满财纳动仓乘赴会见书扫医迁券畜带诉讼葬种涂饰垣墙补学门厨库厕栖龙贵宝黄凤渐陈阴阳节国庆劳儿师军党圣诞复观玉帝岁灯",
                     "開執滿財納動倉乘赴會見書掃醫遷券畜帶訴訟葬種塗飾垣牆補學門廚庫廁棲龍貴寶黃鳳漸陳陰陽節國慶勞兒師軍黨聖誕復觀玉帝歲燈")

FESTIVALS = [
    # id, month, day, level, feltype, datetype, begin, end, name
    (1, 1, 1, 0, 1, 0, 1949, 2100, "元旦"),
    (2, 2, 14, 2, 0, 0, 1900, 2100, "情人节"),
    (3, 3, 8, 1, 1, 0, 1949, 2100, "妇女节"),
    (4, 3, 12, 2, 1, 0, 1979, 2100, "植树节"),
    (5, 5, 1, 0, 1, 0, 1949, 2100, "劳动节"),
    (6, 5, 4, 1, 1, 0, 1949, 2100, "青年节"),
    (7, 6, 1, 1, 1, 0, 1949, 2100, "儿童节"),
    (8, 7, 1, 2, 1, 0, 1941, 2100, "建党节"),
    (9, 8, 1, 2, 1, 0, 1933, 2100, "建军节"),
    (10, 9, 10, 2, 1, 0, 1985, 2100, "教师节"),
    (11, 10, 1, 0, 1, 0, 1949, 2100, "国庆节"),
    (12, 12, 25, 2, 0, 0, 1900, 2100, "圣诞节"),
    (20, 1, 1, 0, 2, 1, 1900, 2100, "春节"),
    (21, 1, 15, 1, 2, 1, 1900, 2100, "元宵节"),
    (22, 2, 2, 2, 2, 1, 1900, 2100, "龙抬头"),
    (23, 5, 5, 0, 2, 1, 1900, 2100, "端午节"),
    (24, 7, 7, 1, 2, 1, 1900, 2100, "七夕节"),
    (25, 7, 15, 1, 2, 1, 1900, 2100, "中元节"),
    (26, 8, 15, 0, 2, 1, 1900, 2100, "中秋节"),
    (27, 9, 9, 1, 2, 1, 1900, 2100, "重阳节"),
    (28, 12, 8, 1, 2, 1, 1900, 2100, "腊八节"),
    (29, 12, 30, 0, 2, 1, 1900, 2100, "除夕"),
    (30, 1, 9, 2, 3, 1, 1900, 2100, "玉皇诞"),
    (31, 2, 15, 2, 3, 1, 1900, 2100, "老君诞"),
    (32, 2, 19, 2, 4, 1, 1900, 2100, "观音诞"),
    (33, 4, 8, 2, 4, 1, 1900, 2100, "佛诞"),
    (40, 5, 21, 2, 0, 2, 1900, 2100, "母亲节"),
    (41, 6, 31, 2, 0, 2, 1900, 2100, "父亲节"),
    (42, 11, 45, 2, 0, 2, 1900, 2100, "感恩节"),
    (50, 4, 6, 0, 2, 3, 1900, 2100, "清明节"),
    (51, 12, 23, 2, 2, 3, 1900, 2100, "冬至"),
]
HK_IDS = {1, 12, 20, 21, 23, 24, 26, 27, 29, 33, 40, 41, 50, 51}


def huangli_rows():
    for month in range(12):
        qinglong = ((month - 2) % 6) * 2
        for c in range(60):
            gan, zhi = c % 10, c % 12
            officer = OFFICERS[(zhi - month) % 12]
            god_index = (zhi - qinglong) % 12
            god = GODS[god_index]
            jishen, xiongshen = [], []
            (jishen if god_index in HUANGDAO else xiongshen).append(god)
            if YUEDE[month] == gan:
                jishen.append("月德")
            if officer == "破":
                xiongshen.append("月破")
            # a place the stem's part already names is not named twice (癸亥: 占房床)
            place = TAI_ZHI[zhi % 6]
            taishen = "占" + TAI_GAN[gan % 5] + ("" if place in TAI_GAN[gan % 5] else place)
            yi, ji = YIJI[officer]
            yield ("%02d%s" % (month, ZHI[month]), GAN[gan] + ZHI[zhi], taishen,
                   "#".join(jishen), "#".join(xiongshen), yi, ji)


def main(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("pragma page_size=1024")
    for table, trad in (("huangli_cn", False), ("huangli_tr", True)):
        db.execute("create table %s (monthe text, lunarday text, taishen text, jishen text, xiongshen text, yi text, ji text)" % table)
        for row in huangli_rows():
            db.execute("insert into %s values (?,?,?,?,?,?,?)" % table,
                       [v.translate(TRAD) if trad else v for v in row])
    for region in ("cn", "hk", "tw", "mlxy", "xjp", "ydnxy"):
        table = "festival_" + region
        db.execute("create table %s (id integer, month integer, day integer, level integer, feltype integer, "
                   "datetype integer, begin integer, end integer, name text, name_tr text)" % table)
        for f in FESTIVALS:
            if region == "cn" or (region == "hk" and f[0] in HK_IDS):
                db.execute("insert into %s values (?,?,?,?,?,?,?,?,?,?)" % table, f + (f[8].translate(TRAD),))
    db.commit()
    db.execute("vacuum")
    db.close()


if __name__ == "__main__":
    main(sys.argv[1] if len(sys.argv) > 1 else "src/main/assets/db_hlwfestival_data.db")

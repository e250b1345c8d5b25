#!/usr/bin/env python3
"""Stand-in for the app's servers (the real ones can't be had), Python 3 standard library only.

Start it, then point the app at it with the system property the OkGo stand-in, Glide and the web pages follow:
    python3 stubs/server/server.py --port 8765
    mvn -q test -Dtest=LaunchApp -Dfengshui.server=http://127.0.0.1:8765 ...
Every host the code names is replaced by this one, so requests are matched by path alone. Content lists
(goods, lamps, ad blocks, pop-ups, operating lists, masters, readings, pay channels) come from the JSON files in
data/ beside this file; what calls create (house records, persons, orders, claimed coupons, user goods and
wishes, lamps) is kept in memory (or in the --state file) and answers later reads. Pay: orders are created
unpaid and stay unpaid; only a test's own call, POST /__test__/pay with order_id, sets one paid. Unknown paths
get a JSON error (HTTP 404) and are logged."""

import argparse
import base64
import datetime
import email.parser
import email.policy
import hashlib
import json
import math
import os
import re
import sys
import threading
import time
import urllib.parse
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

import aes

DATA_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")

# AES keys (key = IV) of the answers whose "data" the app decrypts, by path: the keys the callers name
# (lib_base DataCallback, MeiriYunShiFragment).
DATA_CALLBACK_KEY = b"abcdefghijklmnop"
YUNSHI_KEY = b"YOUR_AES_KEY_16B"


def load(name):
    with open(os.path.join(DATA_DIR, name + ".json"), encoding="utf-8") as f:
        return json.load(f)


def encrypted(value, key=DATA_CALLBACK_KEY):
    text = json.dumps(value, ensure_ascii=False).encode("utf-8")
    return base64.b64encode(aes.encrypt_cbc(text, key, key)).decode("ascii")


def seed_of(*parts):
    """A number that depends only on the inputs, for answers computed from a person and a day."""
    return int(hashlib.sha1("|".join(str(p) for p in parts).encode("utf-8")).hexdigest(), 16)


def now_text():
    return time.strftime("%Y-%m-%d %H:%M:%S")


class State:
    """What calls create; saved to a JSON file after each change when --state is given."""

    KINDS = ("house_records", "persons", "pay_orders", "coupons", "user_goods", "user_lamps", "pay_records")

    def __init__(self, path):
        self.path = path
        self.lock = threading.Lock()
        self.data = {kind: [] for kind in self.KINDS}
        self.data["next_id"] = 1
        if path and os.path.exists(path):
            with open(path, encoding="utf-8") as f:
                self.data.update(json.load(f))

    def new_id(self):
        value = self.data["next_id"]
        self.data["next_id"] = value + 1
        return value

    def save(self):
        if self.path:
            with open(self.path, "w", encoding="utf-8") as f:
                json.dump(self.data, f, ensure_ascii=False, indent=1)

    def __getitem__(self, kind):
        return self.data[kind]


# ---------------------------------------------------------------- answers of the app's feng shui server (FengShuiRequests)

def fs_ok(data):
    return {"status": True, "data": data, "msg": "ok"}


def fs_fail(msg):
    return {"status": False, "data": None, "msg": msg}


def house_record_add(req):
    p = req.params
    record = {"id": req.state.new_id(), "degrees": float(p.get("degrees", 0) or 0),
              "precise_degrees": float(p.get("precise_degrees", 0) or 0), "house_name": p.get("house_name", ""),
              "type": int(p.get("type", 0) or 0), "img_url": "", "thumb_url": "", "created_at": now_text()}
    if "img" in req.files:
        record["img_url"] = record["thumb_url"] = "%s/house/record/img/%d" % (req.base_url, record["id"])
        req.state.data.setdefault("images", {})[str(record["id"])] = base64.b64encode(req.files["img"]).decode()
    req.state["house_records"].insert(0, record)
    return dict(fs_ok(record), status="ok")   # the saving screens take a saved record from "status": "ok"


def house_record_list(req):
    page, per_page = max(1, int(req.params.get("page", 1) or 1)), 10
    records = req.state["house_records"]
    return fs_ok({"current_page": page, "per_page": str(per_page), "total": len(records),
                  "data": records[(page - 1) * per_page:page * per_page]})


def house_record_img(req, record_id):
    image = req.state.data.get("images", {}).get(record_id)
    if image is None:
        return None
    return ("image/jpeg", base64.b64decode(image))


def house_record_delete(req):
    record_id = int(req.params.get("id", 0) or 0)
    records = req.state["house_records"]
    kept = [r for r in records if r["id"] != record_id]
    if len(kept) == len(records):
        return fs_fail("no such record")
    records[:] = kept
    return fs_ok(True)


def paid_records(req):
    """The purchase records (FengShuiRecordModel): one per product of each paid order."""
    result = []
    for order in req.state["pay_orders"]:
        if order["status"] != "paid":
            continue
        for product in order["products"]["list"]:
            parameters = product.get("parameters") or {}
            result.append({"id": "%s-%s" % (order["id"], product.get("id")), "order_sn": order["id"],
                           "service": product.get("id"), "service_digest": product.get("id"),
                           "device_id": order.get("device_id", ""), "user_id": order.get("user_id", ""),
                           "note": order.get("subject", ""), "extend_info_digest": order.get("record_id", ""),
                           "extend_info": {"fw": parameters.get("fw", ""), "deg": int(parameters.get("deg", 0) or 0)}})
    return result


def order_rows(req):
    return [{"subject": o["subject"], "order_id": o["id"], "pay_time": o.get("paid_at", ""), "status": o["status"]}
            for o in req.state["pay_orders"]]


def orders(req):
    rows = order_rows(req)
    per_page = 20
    page = max(1, int(req.params.get("page", 1) or 1))
    pager = {"current": page, "per_page": per_page, "total": len(rows), "total_page": max(1, -(-len(rows) // per_page))}
    answer = fs_ok({"list": rows})
    answer.update({"list": rows[(page - 1) * per_page:page * per_page], "pager": pager})   # FslpOrderBean reads the top
    return answer


def orders_sync(req):
    device, user = req.params.get("device_id", ""), req.params.get("user_id", "")
    for order in req.state["pay_orders"]:
        if order.get("device_id") == device and user:
            order["user_id"] = user
    return fs_ok(True)


def person_view(record):
    gender = record.get("gender", "")
    return {"id": record["id"], "user_id": record.get("user_id", ""), "contact_digest": record["digest"],
            "name": record.get("name", ""), "gender": 1 if gender in ("male", "1") else 0,
            "birthday": record.get("birthday", ""), "default_hour": record.get("default_hour", "0"),
            "device_id": record.get("device_sn", ""), "module": record.get("type", ""),
            "calendar_type": record.get("calendar_type", "solar"), "time_zone_diff": record.get("timezone", 8) or 0,
            "services": []}


def persons(req):
    return fs_ok([person_view(p) for p in req.state["persons"]])


def person_delete(req):
    digest = req.params.get("contact_digest", "")
    people = req.state["persons"]
    kept = [p for p in people if p["digest"] != digest]
    if len(kept) == len(people):
        return fs_fail("no such person")
    people[:] = kept
    return fs_ok(True)


def person_add(req, p=None):
    """A house owner entered in the app (name, gender, birthday, calendar type, hour, time zone)."""
    p = p if p is not None else req.params
    record = {"id": str(req.state.new_id()), "name": p.get("name", ""), "gender": str(p.get("gender", "")),
              "birthday": str(p.get("birthday", "")), "calendar_type": p.get("calendar_type", "solar"),
              "default_hour": str(p.get("default_hour", "0")), "timezone": p.get("time_zone_diff", 8),
              "device_sn": req.params.get("device_id", ""), "user_id": "", "type": "fengshui"}
    record["digest"] = hashlib.md5(("%s|%s|%s" % (record["name"], record["gender"], record["birthday"])).encode()).hexdigest()
    req.state["persons"].append(record)
    return person_view(record)


def persons_upload(req):
    try:
        contacts = json.loads(req.params.get("contacts", "[]") or "[]")
    except ValueError:
        return None
    for contact in contacts:
        person_add(req, contact)
    return fs_ok(True)


def house_records_move(req):
    """Old house records of a device (degrees, precise_degrees, house_name), each saved as a record."""
    try:
        records = json.loads(req.params.get("records", "[]") or "[]")
    except ValueError:
        return None
    for old in records:
        req.params = dict(req.params, degrees=old.get("degrees", 0), precise_degrees=old.get("precise_degrees", 0),
                          house_name=old.get("house_name", ""), type=0)
        house_record_add(req)
    return fs_ok(True)


def records_upload(req):
    """Purchase records the app sends after a payment: accepted only when each names a paid order."""
    try:
        records = json.loads(req.params.get("records", "[]") or "[]")
    except ValueError:
        return None
    paid = {o["id"] for o in req.state["pay_orders"] if o["status"] == "paid"}
    if not records or any(r.get("order_sn") not in paid for r in records):
        return fs_fail("unpaid order")
    return fs_ok(True)


def pay_orders_list(req):
    rows = [o for o in req.state["pay_orders"] if not req.params.get("user_id") or o.get("user_id") == req.params.get("user_id")]
    page, per_page = max(1, int(req.params.get("page", 1) or 1)), 20
    return {"list": rows[(page - 1) * per_page:page * per_page],
            "meta": {"page": {"page": page, "total_page": max(1, -(-len(rows) // per_page))}}}


def operating_list(req):
    """Operating lists (the CalraVio tab, the more-tools page, ad positions): {"list": [entity], "xuanfu": entity}."""
    location = req.params.get("location", "")
    answer = {"status": 1, "code": 0, "msg": "ok", "list": [], "xuanfu": None}
    answer.update(load("ads")["operating"].get(location, {}))
    return answer


def section_ad(req):
    return {"status": 1, "code": 0, "msg": "ok", "list": load("ads")["sections"].get(req.params.get("group", ""), [])}


# the bazhai stars of data/readings.json by the names the furniture result's remedies (assets/jiajv) are keyed by
STAR_KEYS = "shengqi tianyi yannian fuwei jueming wugui liusha huohai".split()


def bazhai_detail(req):
    """The eight-mansion (bazhai) reading of a house facing a direction (answer encrypted for DataCallback): the star
    of each of the eight positions, and for each room the star of the position that key names (three scene cards: the
    verdict, the star, what the room should or should not be there)."""
    table = load("readings")["bazhai"]
    facing = req.params.get("direction", "").lower()
    sitting = table["opposite"].get(facing)
    if sitting is None:
        return fs_fail("unknown direction %s" % facing)
    star_at = {d: i for i, d in enumerate(table["stars_by_sitting"][sitting])}
    fang_wei = [{"gong_wei": d, "fang_wei": name, "ming_cheng": table["stars"][star_at[d]]["title"],
                 "ji_xiong": "吉" if table["stars"][star_at[d]]["good"] else "凶", "gate": 1 if d == facing else 0,
                 "pay_service": ""} for d, name in table["directions"].items()]
    key = req.params.get("key", "").lower()
    position = key if key in star_at else facing
    star = table["stars"][star_at[position]]
    verdict = "吉" if star["good"] else "凶"

    def room(room_key, room_name):
        fits = star["good"] == (room_key in table["good_rooms"])
        advice = table["advice"]["good" if star["good"] else "bad"]["fits" if fits else "unfit"] % room_name
        place = (table["directions"][position], table["gua"][position], star["title"])
        reading = {"gong_wei_fen_xi": {"title": room_name, "fang_xiang_ming_cheng": "%s：%s宫(%s)" % place,
                                    "yi_yi": star["content"], "ji_xiong": verdict, "gong_wei": STAR_KEYS[star_at[position]],
                                    "thumb_url": ""},
                "da_shi_zhi_dian": {"title": star["title"], "img_url": "", "url": "", "dec": [table["master"]]},
                "chang_jing_fen_xi": [{"title": room_name, "url": "", "img_url": "",
                                       "dec": ["吉凶：%s" % ("吉利" if fits else "凶"), advice, star["content"]]}]}
        # the furniture result also reads the position's meaning (entry 1) and the star's, then the advice (entry 2)
        reading["chang_jing_fen_xi"] += [
            {"title": "方位", "url": "", "img_url": "", "dec": ["%s位于%s方%s宫，逢%s星。" % ((room_name,) + place)]},
            {"title": star["title"], "url": "", "img_url": "", "dec": [star["content"], advice]}]
        return reading

    chang_jing = {k: room(k, name) for k, name in table["rooms"].items()}
    return {"status": True, "data": encrypted({"fang_wei": fang_wei, "chang_jing": chang_jing})}


def choice_tabs(req):
    """The almanac's date-choice tabs (zeri, or zeshi for the hours), each with its kinds of matters."""
    return {"status": 1, "msg": "ok", "list": load("almanac").get(req.params.get("type", "zeri"), [])}


# ---------------------------------------------------------------- house part: the house owner's analysis (/zhaizhu/fenxi)

GAN, ZHI = "甲乙丙丁戊己庚辛壬癸", "子丑寅卯辰巳午未申酉戌亥"
GAN_WX, ZHI_WX = "木木火火土土金金水水", "水土木木土火火土金金土水"
ZANG_GAN = ["癸", "己癸辛", "甲丙戊", "乙", "戊乙癸", "丙庚戊", "丁己", "己丁乙", "庚壬戊", "辛", "戊辛丁", "壬甲"]
NA_YIN = ("海中金 炉中火 大林木 路旁土 剑锋金 山头火 涧下水 城头土 白蜡金 杨柳木 泉中水 屋上土 霹雳火 松柏木 长流水 "
          "砂石金 山下火 平地木 壁上土 金箔金 覆灯火 天河水 大驿土 钗钏金 桑柘木 大溪水 沙中土 天上火 石榴木 大海水").split()
STAGES = "长生 沐浴 冠带 临官 帝旺 衰 病 死 墓 绝 胎 养".split()
CHANG_SHENG = [11, 6, 2, 9, 2, 9, 5, 0, 8, 3]          # branch of each stem's 长生
SHENG_XIAO = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
# the day each solar month begins (approximate jie), from January: branch 丑 ... 子
JIE_DAYS = [6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7]
GUA = {1: ("坎", "north"), 2: ("坤", "southwest"), 3: ("震", "east"), 4: ("巽", "southeast"),
       6: ("乾", "northwest"), 7: ("兑", "west"), 8: ("艮", "northeast"), 9: ("离", "south")}
MOUNTAINS = {"north": "壬子癸", "northeast": "丑艮寅", "east": "甲卯乙", "southeast": "辰巽巳", "south": "丙午丁",
             "southwest": "未坤申", "west": "庚酉辛", "northwest": "戌乾亥"}
XING_ZUO = [(120, "摩羯座"), (219, "水瓶座"), (321, "双鱼座"), (420, "白羊座"), (521, "金牛座"), (621, "双子座"),
            (723, "巨蟹座"), (823, "狮子座"), (923, "处女座"), (1024, "天秤座"), (1122, "天蝎座"), (1222, "射手座"), (1231, "摩羯座")]


def ten_god(day_gan, gan):
    """The ten-god name of a stem seen from the day stem (生我/我生/克我/我克/同我, same or other polarity)."""
    order = "木火土金水"
    me, it = order.index(GAN_WX[day_gan]), order.index(GAN_WX[gan])
    same = day_gan % 2 == gan % 2
    rel = (it - me) % 5
    return [("比肩", "劫财"), ("食神", "伤官"), ("偏财", "正财"), ("七杀", "正官"), ("偏印", "正印")][rel][0 if same else 1]


def bazi_pillars(y, m, d, h):
    """Year, month, day and hour pillars as sexagenary indexes (0 = 甲子); the year turns at 立春, months at the jie."""
    import datetime
    year = y if (m, d) >= (2, JIE_DAYS[1]) else y - 1
    month_branch = (m if d >= JIE_DAYS[m - 1] else m - 1) % 12      # 丑 from the 6th of January, 寅 from the 4th of February
    year_index = (year - 4) % 60
    month_gan = ((year_index % 10 % 5) * 2 + 2 + (month_branch - 2) % 12) % 10
    month_index = next(i for i in range(60) if i % 10 == month_gan and i % 12 == month_branch)
    day_index = (datetime.date(y, m, d).toordinal() + 1721425 + 49) % 60
    if h >= 23:
        day_index = (day_index + 1) % 60
    hour_branch = (h + 1) // 2 % 12
    hour_gan = ((day_index % 10 % 5) * 2 + hour_branch) % 10
    hour_index = next(i for i in range(60) if i % 10 == hour_gan and i % 12 == hour_branch)
    return year, [year_index, month_index, day_index, hour_index]


def ming_gua(year, male):
    digits = sum(int(c) for c in str(year % 100).zfill(2))
    while digits > 9:
        digits = sum(int(c) for c in str(digits))
    if male:
        n = (10 - digits) % 9 if year < 2000 else (9 - digits) % 9
        n = n or 9
        return 2 if n == 5 else n
    n = (digits + 5) % 9 if year < 2000 else (digits + 6) % 9
    n = n or 9
    return 8 if n == 5 else n


def zhaizhu_fenxi(req):
    """The house owner's reading: the four pillars of the birth time, the life trigram (命卦) with the eight positions
    it makes good or bad, and how the house's facing direction agrees with it (answer encrypted for DataCallback)."""
    p = req.params
    birth = p.get("birthday", "")
    if not re.fullmatch(r"\d{14}", birth):
        return fs_fail("birthday must be yyyyMMddHHmmss")
    y, m, d, h = int(birth[:4]), int(birth[4:6]), int(birth[6:8]), int(birth[8:10])
    male = p.get("gender", "male") != "female"
    facing = p.get("direction", "").lower()
    table = load("readings")["bazhai"]
    if facing not in table["opposite"]:
        return fs_fail("unknown direction %s" % facing)
    year, pillars = bazi_pillars(y, m, d, h)
    gz = [GAN[i % 10] + ZHI[i % 12] for i in pillars]
    day_gan = pillars[2] % 10
    per = lambda f: dict(zip(("year", "month", "day", "hour"), [f(i, k) for k, i in enumerate(pillars)]))
    void = lambda i: ZHI[(i % 12 - i % 10 + 10) % 12] + ZHI[(i % 12 - i % 10 + 11) % 12]
    stage = lambda g, b: STAGES[((b - CHANG_SHENG[g]) if g % 2 == 0 else (CHANG_SHENG[g] - b)) % 12]
    ba_zi = {"shiShen": per(lambda i, k: "日主" if k == 2 else ten_god(day_gan, i % 10)),
             "qianZao": per(lambda i, k: GAN[i % 10] + "#" + ZHI[i % 12]),
             "wuXing": per(lambda i, k: GAN_WX[i % 10] + "#" + ZHI_WX[i % 12]),
             "zangGan": per(lambda i, k: "#".join(ZANG_GAN[i % 12])),
             "zhiShen": per(lambda i, k: "#".join(ten_god(day_gan, GAN.index(c)) for c in ZANG_GAN[i % 12])),
             "naYin": per(lambda i, k: NA_YIN[i // 2]),
             "dishi": per(lambda i, k: stage(day_gan, i % 12)),
             "kongWang": per(lambda i, k: void(i))}
    me = GAN_WX[day_gan]
    helpers = "木火土金水"
    support = helpers[(helpers.index(me) - 1) % 5]
    strength = sum(1 for i in pillars for wx in (GAN_WX[i % 10], ZHI_WX[i % 12]) if wx in (me, support))
    season = ZHI_WX[pillars[1] % 12]
    state = ["旺", "相", "死", "囚", "休"][(helpers.index(me) - helpers.index(season)) % 5]
    forward = (pillars[0] % 2 == 0) == male
    days = (d - JIE_DAYS[m - 1]) % 30 if not forward else (JIE_DAYS[m % 12] - d) % 30
    start_age = max(1, round(days / 3))
    da_yun = []
    for k in range(1, 9):
        i = (pillars[1] + (k if forward else -k)) % 60
        age = start_age + (k - 1) * 10
        da_yun.append({"startYear": y + age, "endYear": y + age + 9, "age": age, "tgdz": GAN[i % 10] + ZHI[i % 12],
                       "liuNianIndex": int(time.strftime("%Y")) - y - age if y + age <= int(time.strftime("%Y")) <= y + age + 9 else -1})
    gua = ming_gua(year, male)
    gua_name, gua_dir = GUA[gua]
    east_group = gua in (1, 3, 4, 9)
    stars_at = {dr: table["stars"][n] for n, dr in enumerate(table["stars_by_sitting"][gua_dir])}
    clockwise = ["south", "southwest", "west", "northwest", "north", "northeast", "east", "southeast"]
    pan = [{"ming_gua_gong_wei": table["directions"][dr], "gong_wei_ji_xiong": "吉" if stars_at[dr]["good"] else "凶",
            "er_shi_si_shan": MOUNTAINS[dr], "ba_gua_fang_wei": table["gua"][dr],
            "ming_gua_xing_xiu": stars_at[dr]["title"], "gong_wei_ding_yi": stars_at[dr]["content"], "fang_wei": dr}
           for dr in clockwise]
    sitting = table["opposite"][facing]
    house_east = sitting in ("north", "east", "southeast", "south")
    fits = house_east == east_group
    md = m * 100 + d
    good = [table["directions"][dr] for dr in clockwise if stars_at[dr]["good"]]
    bad = [table["directions"][dr] for dr in clockwise if not stars_at[dr]["good"]]
    group = "东四命" if east_group else "西四命"
    house_group = "东四宅" if house_east else "西四宅"
    item = lambda title, dec: {"title": title, "dec": dec}
    data = {
        "zhaiZhuSelfInfo": {
            "genderText": "男" if male else "女", "shengXiaoText": SHENG_XIAO[pillars[0] % 12],
            "solarText": "%d年%d月%d日 %d时" % (y, m, d, h), "lunarText": "%s年 %s月 %s日 %s时" % tuple(gz),
            "qianKunText": "乾造" if male else "坤造", "baZiPan": ba_zi,
            "riZhuWangRuo": "日主%s%s" % (me, "偏旺" if strength >= 4 else "偏弱"),
            "wangXiangXiuQiuSi": "日主%s于%s月得%s" % (me, ZHI[pillars[1] % 12], state),
            "xiYongShenText": "喜用神：%s" % (helpers[(helpers.index(me) + 2) % 5] if strength >= 4 else support),
            "taiYuan": GAN[(pillars[1] + 1) % 10] + ZHI[(pillars[1] + 3) % 12],
            "mingGong": ZHI[(14 - pillars[1] % 12 - (h + 1) // 2 % 12) % 12] + "宫",
            "riKong": void(pillars[2]), "qidayunTv": "出生后%d年起运（%s排）" % (start_age, "顺" if forward else "逆"),
            "daYun": da_yun},
        "ming_gua_self": {"tian_gan": [g[0] for g in gz], "di_zhi": [g[1] for g in gz],
                          "solar_time": [str(y), str(m), str(d), str(h)], "wu_xing": me,
                          "zhai_ming": "%s命（%s）" % (gua_name, group), "fu_yuan": "伏位%s" % table["directions"][gua_dir],
                          "xing_zuo": next(name for end, name in XING_ZUO if md <= end),
                          "sheng_xiao": SHENG_XIAO[pillars[0] % 12]},
        "ming_gua_pan": pan,
        "zhu_zhai_fen_xi": {
            "ming_gua_fen_xi": {"title": "%s命，属%s" % (gua_name, group), "pic_biao_shi": gua_dir,
                                "dec": ["命卦为%s卦，吉方在%s，凶方在%s。" % (gua_name, "、".join(good), "、".join(bad))]},
            "feng_shui_fen_xi": {"title": "坐%s向%s，属%s" % (table["directions"][sitting], table["directions"][facing], house_group),
                                 "pic_biao_shi": facing,
                                 "dec": ["宅主%s，住宅%s，%s。" % (group, house_group, "命宅相配" if fits else "命宅不配"),
                                         "大门朝%s为宅主的%s方。" % (table["directions"][facing], stars_at[facing]["title"])]}},
        "zhu_zhai_jian_yi": {
            "kai_yun_jian_yi": [{"url": "", "title": "%s方宜%s" % (table["directions"][dr], stars_at[dr]["title"]), "img_url": "",
                                 "pic_biao_shi": dr, "dec": [stars_at[dr]["content"]]} for dr in clockwise if stars_at[dr]["good"]],
            "zhu_zhai_qing_kuang": {"title": "住宅情况", "picBiaoShi": "east_zhai" if house_east else "west_zhai",
                                    "content": [item("", "%s住%s，%s" % (group, house_group, "吉" if fits else "宜调整布局")),
                                                item("吉位：", "、".join(good)), item("凶位：", "、".join(bad))]},
            "zhu_zhai_ji_xiong": {"title": "全吉全凶", "picBiaoShi": "",
                                  "content": [item("全吉：", "大门、主卧、灶口均在吉方"), item("全凶：", "大门、主卧、灶口均在凶方")]},
            "daShiJianYi": {"url": "", "title": "大师建议", "img_url": "", "dec": table["master"]}}}
    return {"status": True, "data": encrypted(data)}


# ---------------------------------------------------------------- the ad-config service (AdFetcher / ModalFetcher)

def bc_ad(req):
    return {"data": load("ads")["pages"].get(req.params.get("page_id", ""), [])}


def bc_modal(req):
    entries = load("ads")["modals"].get(req.params.get("timing", ""), [])
    return {"code": 0, "msg": "ok", "data": {"click_intercept": 1, "list": entries}}


# ---------------------------------------------------------------- the shop (GoodsApiClient): {"status": 1, "content": ...}

def shop_ok(content):
    return {"status": 1, "msg": "ok", "content": content}


def shop_fail(msg):
    return {"status": 0, "msg": msg, "content": None}


def goods_types(req):
    goods = load("goods")
    return shop_ok({"data_version": goods["data_version"], "goods_type_list": goods["goods_type_list"]})


def goods_list(req):
    goods = load("goods")
    return shop_ok({"data_version": goods["data_version"], "goods_list": goods["goods_list"]})


def goods_numbers(req):
    goods_id = req.params.get("goods_id", "")
    base = load("goods")["please_num"].get(goods_id, 0)
    mine = sum(1 for g in req.state["user_goods"] if str(g["goods_id"]) == goods_id and g["user_goods_status"] == "normal")
    return shop_ok({"goods_id": goods_id, "please_num": base + mine})


def shop_info(req):
    info = load("goods")["shop_info"].get(req.params.get("shop_goods_id", ""))
    return shop_ok({"data": info}) if info else shop_fail("no such shop goods")


def shop_order(req):
    order = new_pay_order(req, "shop:" + req.params.get("shop_goods_id", ""), req.params.get("amount", "0"))
    return shop_ok({"data": {"order_id": order["id"], "url": "%s/treasure/shop/order/%s" % (req.base_url, order["id"])}})


def shop_order_page(req, order_id):
    order = find_order(req, order_id)
    return shop_ok(order) if order else shop_fail("no such order")


def recommended_goods(req):
    exclude = int(req.params.get("exclude_goods_id", 0) or 0)
    return shop_ok({"recommend_goods": [g for g in load("goods")["goods_list"] if g["goods_id"] != exclude][:3]})


def user_goods_new(req):
    goods_id = int(req.params.get("goods_id", 0) or 0)
    if not any(g["goods_id"] == goods_id for g in load("goods")["goods_list"]):
        return shop_fail("no such goods")
    item = {"user_goods_id": req.state.new_id(), "goods_id": goods_id, "expire_time": 0,
            "user_goods_status": "unpaid", "user_wish_id": 0, "wish_status": "", "goods_wish_type": "",
            "device": req.headers.get("mmc-devicesn", ""), "synced": bool(req.headers.get("access-token"))}
    req.state["user_goods"].append(item)
    return shop_ok({"user_goods_id": item["user_goods_id"]})


def user_goods_activate(req):
    """Offers the goods once its order is paid: status normal until valid_time seconds from now."""
    p = req.params
    order = find_order(req, p.get("order_id", ""))
    item = next((g for g in req.state["user_goods"] if str(g["user_goods_id"]) == p.get("user_goods_id", "")), None)
    if item is None:
        return shop_fail("no such user goods")
    if order is None or order["status"] != "paid":
        return shop_fail("order not paid")
    start = max(int(time.time()), item["expire_time"])
    item.update(user_goods_status="normal", expire_time=start + int(p.get("valid_time", 0) or 0), order_id=order["id"])
    return shop_ok(item)


def user_goods_wishes(req):
    now = int(time.time())
    for g in req.state["user_goods"]:
        if g["user_goods_status"] == "normal" and g["expire_time"] and g["expire_time"] < now:
            g["user_goods_status"] = "expired"
    wanted = req.params.get("user_goods_status", "normal,expired").split(",")
    return shop_ok({"user_goods": [g for g in req.state["user_goods"] if g["user_goods_status"] in wanted]})


def user_goods_wish_write(req):
    item = next((g for g in req.state["user_goods"] if str(g["user_goods_id"]) == req.params.get("user_goods_id", "")), None)
    if item is None:
        return shop_fail("no such user goods")
    if not item["user_wish_id"]:
        item["user_wish_id"] = req.state.new_id()
    item.update({k: v for k, v in req.params.items() if k.startswith("wish_") or k == "goods_wish_type"})
    item["wish_status"] = "normal"
    return shop_ok({"user_wish_id": item["user_wish_id"]})


def user_goods_unsync(req):
    device = req.headers.get("mmc-devicesn", "")
    unsynced = [g for g in req.state["user_goods"] if g.get("device") == device and not g.get("synced")]
    return shop_ok({"result": "yes" if unsynced else "no"})


def user_goods_sync(req):
    device = req.headers.get("mmc-devicesn", "")
    count = 0
    for g in req.state["user_goods"]:
        if g.get("device") == device and not g.get("synced"):
            g["synced"] = True
            count += 1
    return shop_ok({"sync_items_num": count})


def daxian_list(req):
    return shop_ok({"list": load("goods")["daxian"]})


# ---------------------------------------------------------------- prayer lamps (LampApi): {"content": ...}

def lamp_list(req):
    return {"status": 1, "msg": "ok", "content": load("lamps")["lamps"]}


def lamp_packs(req):
    return load("lamps")["packs"]


def lamp_public(req):
    """The charity lamp's count of gifts and the amount each lamp gives, read at the top level."""
    return load("lamps")["public"]


def lamp_buy(req, order_id, lamp_id, list_id, create, seconds):
    """A paid order lights a lamp under the list id the app gives (create), or renews the lamp of that list id."""
    order = find_order(req, order_id)
    if order is None or order["status"] != "paid":
        return "order not paid"
    lamps = req.state["user_lamps"]
    lamp = next((l for l in lamps if l["list_id"] == list_id), None)
    now = int(time.time())
    if lamp is None and not create:
        return "no such lamp"
    if lamp is None:
        lamp = {"id": str(req.state.new_id()), "list_id": list_id or "MD%d" % req.state.new_id(), "lamp_id": lamp_id,
                "user_id": order.get("user_id", ""), "order_id": order_id, "start_time": now, "end_time": str(now),
                "wish_name": "", "wish_birthday": "", "wish_content": "", "wish_bless": ""}
        lamps.append(lamp)
    lamp["end_time"] = str(max(int(lamp["end_time"]), now) + seconds)
    return lamp


def lamp_answer(result):
    if isinstance(result, str):
        return {"status": 0, "msg": result, "content": None}
    return {"status": 1, "msg": "ok", "content": result}


def lamp_create(req):
    p = req.params
    return lamp_answer(lamp_buy(req, p.get("order_id", ""), p.get("lamp_id", ""), p.get("list_id", ""),
                                p.get("type") != "update", int(p.get("buy_time", 0) or 0)))


def lamps_create(req):
    p = req.params
    try:
        infos = json.loads(p.get("lamp_info", "[]"))
    except ValueError:
        return lamp_answer("lamp_info is no JSON")
    made = []
    for info in infos if isinstance(infos, list) else [infos]:
        lamp = lamp_buy(req, p.get("order_id", ""), str(info.get("lamp_id", "")), str(info.get("list_id", "") or ""),
                        info.get("type") != "update", int(info.get("buy_time", 0) or 0))
        if isinstance(lamp, str):
            return lamp_answer(lamp)
        made.append(lamp)
    return lamp_answer(made)


def my_lamps(req):
    return {"status": 1, "msg": "ok", "content": req.state["user_lamps"]}


def lamp_wish(req):
    p = req.params
    lamp = next((l for l in req.state["user_lamps"] if l["list_id"] == p.get("list_id", "")), None)
    if lamp is None:
        return lamp_answer("no such lamp")
    lamp.update({k: v for k, v in p.items() if k.startswith("wish_")})
    return lamp_answer(lamp)


def lamp_sync(req):
    for lamp in req.state["user_lamps"]:
        if not lamp["user_id"]:
            lamp["user_id"] = req.params.get("user_id", "")
    return {"status": 1, "msg": "ok", "content": None}


# ---------------------------------------------------------------- pay (PayApi of MMCV3Pay): plain models

def find_order(req, order_id):
    return next((o for o in req.state["pay_orders"] if o["id"] == order_id), None)


def new_pay_order(req, subject, amount, products=None, **extra):
    order = {"id": "%d%06d" % (int(time.time()), req.state.new_id()), "status": "unpaid", "amount": float(amount or 0),
             "subject": subject, "created_at": now_text(), "paid_at": "",
             "products": {"list": products or [], "meta": {"page": {"page": 1, "total_page": 1}}}}
    order.update(extra)
    req.state["pay_orders"].append(order)
    return order


def pay_channels(req):
    return {"list": load("pay")["channels"], "meta": {"page": {"page": 1, "total_page": 1}}}


def pay_order_add(req):
    p = req.params
    try:
        products = json.loads(p.get("products", "[]") or "[]")
    except ValueError:
        return None
    prices = {str(x["product_id"]): x["price"] for x in load("pay")["prices"]}
    amount = p.get("amount") or sum(float(prices.get(str(x.get("id")), 0)) for x in products)
    names = load("pay").get("names", {})
    subject = "、".join(names.get(str(x.get("id")), str(x.get("id"))) for x in products) or p.get("product_type", "")
    return new_pay_order(req, subject, amount, products, record_id=p.get("record_id", ""),
                         user_id=p.get("user_id", ""), app_id=p.get("app_id", ""))


def pay_order_get(req, order_id):
    return find_order(req, order_id)


def pay_charge(req, order_id):
    order = find_order(req, order_id)
    channel = next((c for c in load("pay")["channels"] if c["id"] == req.params.get("channel_id")), None)
    if order is None or channel is None:
        return None
    # The charge the pay SDK would open; no step of a run pays it (see /__test__/pay).
    return {"order_id": order_id, "channel": channel["mark"], "amount": order["amount"], "status": order["status"]}


def pay_prices(req):
    return load("pay")["prices"]


def pay_point(req, point_id):
    point = load("pay")["points"].get(point_id)
    return None if point is None else {"id": point_id, "amount": point}


def pay_product_info(req):
    """The pay SDK's product info (PayFragment): name, content, count and prices of the product and service asked,
    from the price list of data/pay.json."""
    p = req.params
    item = next((x for x in load("pay")["products"]
                 if x["product_id"] == p.get("product_id") and x["server_id"] == p.get("server_id")), None)
    return None if item is None else {"status": 1, "msg": "ok", "data": item}


def pay_coupons(req):
    """The claimed coupons not used yet, as the pay SDK reads them (CouponModel)."""
    return [{"id": str(c["id"]), "name": c["name"], "type": "cash", "save": float(c["value"]), "max_save": float(c["value"]),
             "discount": None, "expired_at": c["expired_at"]} for c in req.state["coupons"] if c["status"] == 0]


def pay_records(req):
    rows = req.state["pay_records"]
    kind = req.params.get("type", "")
    rows = [r for r in rows if not kind or r.get("type") == kind]
    return {"list": rows, "meta": {"page": {"page": 1, "total_page": 1}}}


def pay_record_add(req):
    """A person record of the pay SDK; it is also a house owner (GET /persons)."""
    try:
        record = json.loads(req.params.get("record", "{}"))
    except ValueError:
        return None
    record.update(id=record.get("id") or str(req.state.new_id()), device_sn=req.params.get("device_sn", ""),
                  user_id=req.params.get("user_id", ""), type=req.params.get("type", ""),
                  created_at=record.get("created_at") or now_text(), updated_at=now_text())
    record["digest"] = hashlib.md5(("%s|%s|%s" % (record.get("name"), record.get("gender"), record.get("birthday"))).encode()).hexdigest()
    req.state["pay_records"].append(record)
    req.state["persons"].append(record)
    return record


def pay_records_bind(req):
    for record in req.state["pay_records"]:
        record["user_id"] = record.get("user_id") or req.params.get("user_id", "")
    return {"bound": True}


def test_pay(req):
    """Test-only: marks an order paid. No step of a run calls it."""
    order = find_order(req, req.params.get("order_id", ""))
    if order is None:
        return None
    order.update(status="paid", paid_at=now_text())
    return order


# ---------------------------------------------------------------- coupons and masters (NetworkApi)

def user_coupons(req):
    rows = [c for c in req.state["coupons"] if c.get("uc_token") == req.params.get("uc_token", "")]
    return {"code": 1, "msg": "ok", "data": {"total": len(rows), "list": rows}}


def claim(req, kind, token):
    """Claims the coupon of kind (data/pay.json coupon_types) once per account; the coupon, or why not."""
    template = load("pay")["coupon_types"].get(kind)
    if template is None:
        return "no such coupon"
    if any(c["uc_token"] == token and str(c["kind"]) == kind for c in req.state["coupons"]):
        return "already claimed"
    now = int(time.time())
    coupon = dict(template, id=req.state.new_id(), kind=kind, type=int(kind) if kind.isdigit() else 0, uc_token=token, status=0, created_time=now,
                  begin_time=now, end_time=now + template.get("days", 30) * 86400, use_time=0, platform=req.params.get("platform", ""))
    coupon["expired_at"] = time.strftime("%Y-%m-%d", time.localtime(coupon["end_time"]))
    req.state["coupons"].append(coupon)
    return coupon


def claim_coupon(req):
    coupon = claim(req, str(req.params.get("type", "")), req.params.get("uc_token", ""))
    if isinstance(coupon, str):
        return {"code": 0, "msg": coupon, "data": None}
    return {"code": 1, "msg": "ok", "data": coupon}


def claim_task_coupon(req):
    """The coupon of an activity task (task_id), as the pay SDK's CouponModel."""
    coupon = claim(req, str(req.params.get("task_id", "")), req.headers.get("X-ACCESS-TOKEN", ""))
    if isinstance(coupon, str):
        return {"status": False, "msg": coupon}
    return {"id": str(coupon["id"]), "name": coupon["name"], "type": "cash", "save": float(coupon["value"]),
            "max_save": float(coupon["value"]), "discount": None, "expired_at": coupon["expired_at"]}


def first_vip_order(req):
    """Whether a VIP order has been paid (its first-order reward)."""
    paid = [o for o in req.state["pay_orders"] if o["status"] == "paid" and "vip" in json.dumps(o["products"]).lower()]
    return {"reward": bool(paid)}


def masters(req):
    size = int(req.params.get("size", 10) or 10)
    rows = load("consult")["masters"]
    return {"code": 1, "msg": "ok", "data": {"list": rows[:size], "service": "", "pager": {
        "current_page": 1, "first_page": 1, "last_page": 1, "next_page": 1, "prev_page": 1,
        "page_size": size, "total_count": len(rows), "total_page": 1}}}


def live_list(req):
    rows = load("consult")["zhibo"]
    # the live list's reader (LingJiZhiBoPresenter) takes code 200 as success
    return {"code": 200, "msg": "ok", "data": {"pager": {"total_count": len(rows)}, "list": rows}}


def day_fortune(req):
    """The fortune of a day for a person, computed from the name, birthday, gender and date."""
    texts = load("readings")["day"]
    p = req.params
    today = time.strftime("%Y%m%d")
    seed = seed_of(p.get("name", ""), p.get("birthday", ""), p.get("gender", ""), today)

    def score(shift):
        return 60 + (seed >> shift) % 40

    week = {k: [60 + (seed >> (i * 3 + n)) % 40 for i in range(7)]
            for n, k in enumerate(("daily_scores", "career_scores", "emotion_scores", "wealth_scores"))}
    directions = texts["directions"]
    day = {"score_today": str(score(0)), "score_wealth": score(7), "score_career": score(14), "score_emotion": score(21),
           "commentary": texts["commentary"][seed % len(texts["commentary"])],
           "emotion_commentary": texts["emotion"][(seed >> 5) % len(texts["emotion"])],
           "color": texts["colors"][(seed >> 9) % len(texts["colors"])], "color_content": texts["color_content"],
           "num": str(1 + (seed >> 11) % 9), "num_content": texts["num_content"],
           "cai_wei": directions[(seed >> 13) % 8], "tao_hua_wei": directions[(seed >> 16) % 8],
           "food": texts["foods"][(seed >> 19) % len(texts["foods"])], "food_content": texts["food_content"]}
    bean = {"today": day, "tao_hua": {"today": {"dec": texts["emotion"][(seed >> 23) % len(texts["emotion"])]}},
            "cai_shen": {"today": {"dec": texts["commentary"][(seed >> 27) % len(texts["commentary"])]}}, "week": week}
    return {"status": True, "data": encrypted(bean, YUNSHI_KEY)}


def new_moon_day(k):
    """The day (China time) of the k-th new moon after that of 2000-01-06 (Meeus, main periodic terms)."""
    t = k / 1236.85
    e = 1 - 0.002516 * t
    m, mp, f = (math.radians((a + b * k) % 360) for a, b in ((2.5534, 29.10535670), (201.5643, 385.81693528),
                                                             (160.7108, 390.67050284)))
    jde = (2451550.09766 + 29.530588861 * k + 0.00015437 * t * t - 0.40720 * math.sin(mp) + 0.17241 * e * math.sin(m)
           + 0.01608 * math.sin(2 * mp) + 0.01039 * math.sin(2 * f) + 0.00739 * e * math.sin(mp - m)
           - 0.00514 * e * math.sin(mp + m) + 0.00208 * e * e * math.sin(2 * m) - 0.00111 * math.sin(mp - 2 * f)
           - 0.00057 * math.sin(mp + 2 * f) + 0.00056 * e * math.sin(2 * mp + m) - 0.00042 * math.sin(3 * mp))
    return datetime.date(2000, 1, 1) + datetime.timedelta(days=math.floor(jde - 2451544.5 + 8 / 24))


def sun_longitude(day):
    """The sun's apparent longitude in degrees at the start of a day (China time)."""
    t = ((day - datetime.date(2000, 1, 1)).days - 0.5 - 8 / 24) / 36525
    m = math.radians(357.52911 + 35999.05029 * t)
    c = (1.914602 - 0.004817 * t) * math.sin(m) + 0.019993 * math.sin(2 * m) + 0.000289 * math.sin(3 * m)
    return (280.46646 + 36000.76983 * t + c - 0.00569 - 0.00478 * math.sin(math.radians(125.04 - 1934.136 * t))) % 360


def lunar_months(start, count):
    """count lunar months from the one holding the day start, as (number, leap, first day, last day): a month is
    numbered by the principal solar term it holds (雨水 the first), one holding none is the leap month of the one before."""
    k = math.floor((start - datetime.date(2000, 1, 6)).days / 29.530588861) + 1
    while new_moon_day(k) > start:
        k -= 1
    out = []
    for k in range(k, k + count):
        first, following = new_moon_day(k), new_moon_day(k + 1)
        a, b = sun_longitude(first) // 30, sun_longitude(following) // 30
        number = int((b if a != b else a) + 2) % 12 or 12
        out.append((number, a == b, first, following - datetime.timedelta(days=1)))
    return out


def ziwei_readings(req):
    """The Zi Wei readings asked in "filter", picked from data/readings.json by the birthday and the period."""
    texts = load("readings")["ziwei"]
    p = req.params
    seed = seed_of(p.get("birthday", ""), p.get("gender", ""), p.get("year", ""), p.get("months", ""), p.get("yunshi_time", ""))
    pick = lambda items, shift: items[(seed >> shift) % len(items)]
    wanted = (p.get("filter", "") or "").split(",")
    data = {}
    if "dailyYunCheng" in wanted:
        data["dailyYunCheng"] = {"person_info": {"liuriText": pick(texts["lines"], 1)},
                                 "seft_info": [{"titleText": t, "luckyValue": 50 + (seed >> (i * 4)) % 50}
                                               for i, t in enumerate(texts["aspects"])]}
    if "liuYueYunCheng" in wanted:
        # the lunar months from the one holding yunshi_time ("months" of them): each its solar days and one section
        # per part the month screen names (overall, love, career, wealth)
        start = time.strptime(p.get("yunshi_time", "") or time.strftime("%Y%m%d"), "%Y%m%d")
        months = lunar_months(datetime.date(*start[:3]), int(p.get("months", 12) or 12))
        name = lambda number, leap: "%s%d月" % ("闰" if leap else "", number)
        data["liuYueYunCheng"] = [{"topView": {"lunarMonth2SolarText": "农历%s（%d.%d-%d.%d）" % (
            name(number, leap), first.month, first.day, last.month, last.day)}, "googView": [{
            "title": name(number, leap) + part, "totalScore": 50 + (seed >> (m + k)) % 50,
            "right": [{"text": a, "value": str(50 + (seed >> (m + k + j)) % 50)} for j, a in enumerate(texts["aspects"])],
            "yunShiContent": [pick(texts["lines"], m + k)], "guanjianContent": [pick(texts["lines"], m + k + 3)]}
            for k, part in enumerate(("综合", "感情", "事业", "财运"))]} for m, (number, leap, first, last) in enumerate(months)]
    if "liuNianXiangPi" in wanted:
        # one page of items per palace, in the order of the year reading's tabs
        data["liuNianXiangPi"] = [[{"title": palace, "content": [pick(texts["lines"], i), pick(texts["lines"], i + 6)]}]
                                  for i, palace in enumerate(texts["palaces"])]
    if "mingPanDetail" in wanted:
        # in the order the life-chart analysis reads them: 命, 福德, 夫妻, 子女, 父母, 田宅, 兄弟, 官禄, 财帛, 交友, 疾厄, 迁移
        data["mingPanDetail"] = [{"title": texts["palaces"][i], "content": [pick(texts["lines"], i + 2)]}
                                 for i in (0, 10, 2, 3, 11, 9, 1, 8, 4, 7, 5, 6)]
    if "daShiZengYan" in wanted:
        data["daShiZengYan"] = {"personInfo": [{"title": p.get("name", ""), "main_star": pick(texts["stars"], 2),
                                                "fu_zhu_star": pick(texts["stars"], 7), "zhong_he_fen": str(60 + seed % 40),
                                                "feature": [pick(texts["lines"], 4)], "proposal": pick(texts["lines"], 8)}]}
    return {"status": True, "data": encrypted({"data": data})}


# ---------------------------------------------------------------- fortune pages (MllFengShuiRepository)

def mll_fengshui(req):
    """Mai Lingling's yearly feng shui: lucky layout by direction, advice and office feng shui (data/fortune.json)."""
    return {"status": True, "data": encrypted(load("fortune")["mll"])}


def placeholder_image(req, name):
    """The pictures the data files name (/img/NAME.png) and the app's own /image/NAME.png: a plain solid square, its
    colour taken from the name."""
    size = 96
    digest = hashlib.md5(name.encode()).digest()
    pixel = bytes(64 + b % 160 for b in digest[:3])
    raw = b"".join(b"\0" + pixel * size for _ in range(size))

    def chunk(kind, body):
        return len(body).to_bytes(4, "big") + kind + body + zlib.crc32(kind + body).to_bytes(4, "big")

    header = size.to_bytes(4, "big") * 2 + bytes([8, 2, 0, 0, 0])
    return ("image/png", b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


# ---------------------------------------------------------------- compass: compass faces and the user type

def compass_faces(req):
    """The compass faces (CompassHelper.getCompassList), optionally only one type or tag; pictures are /img/ squares."""
    kind, tag = req.params.get("type", ""), req.params.get("tag", "")
    faces = [dict(face, img="%s/img/compass_%s.png" % (req.base_url, face["tag"]),
                  thumbnail="%s/img/compass_%s_small.png" % (req.base_url, face["tag"]))
             for face in load("compass")["faces"]
             if (not kind or face["type"] == kind) and (not tag or face["tag"] == tag)]
    return fs_ok(faces)


def compass_subscription(req):
    """The advanced-compass subscription (SubscribeApi): a paid order of the monthly product 100760042 runs 31 days
    from its payment; data is null when the user has none."""
    ends = [time.mktime(time.strptime(o["paid_at"], "%Y-%m-%d %H:%M:%S")) + 31 * 86400
            for o in req.state["pay_orders"] if o["status"] == "paid" and (o.get("user_id") or "0") == req.params.get("user_id", "0")
            and any(str(x.get("id")) == "100760042" for x in o["products"]["list"])]
    return fs_ok({"expired_at": int(max(ends))} if ends else None)


def user_type_set(req):
    req.state.data["user_type"] = int(req.params.get("user_type", 0) or 0)
    return fs_ok(req.state.data["user_type"])

# ---------------------------------------------------------------- account part: the VIP introduction page (MemberIntroduceActivity)

def vip_info(req):
    """The VIP year's price and what its benefits are worth, both whole yuan (data/account.json)."""
    return load("account")["vip_info"]


# ---------------------------------------------------------------- the VIP benefits page (MemberDiscountActivity)

def vip_claims(req):
    """What the signed-in account (X-ACCESS-TOKEN) has claimed of the VIP benefits, by benefit id."""
    token = req.headers.get("X-ACCESS-TOKEN", "")
    return {c["id"]: c for c in req.state.data.setdefault("vip_claims", []) if c["token"] == token}


def vip_weal_list(req):
    """The benefits to claim at the top of the page (data/account.json vip_weal), less those claimed."""
    claimed = vip_claims(req)
    return [w for w in load("account")["vip_weal"] if w["id"] not in claimed]


def vip_goods_list(req):
    """The benefits below them (data/account.json vip_goods); a gift already sent reads is_fetch "yes"."""
    claimed = vip_claims(req)
    return [dict(g, is_fetch="yes" if g["id"] in claimed else "no") for g in load("account")["vip_goods"]]


def vip_claim(req, weal_id, **details):
    benefits = {b["id"]: b for b in load("account")["vip_weal"] + load("account")["vip_goods"]}
    if weal_id not in benefits or weal_id in vip_claims(req):
        return None
    if benefits[weal_id].get("coupon_type"):
        coupon = claim(req, benefits[weal_id]["coupon_type"], req.headers.get("X-ACCESS-TOKEN", ""))
        if isinstance(coupon, str):
            return None
    req.state.data["vip_claims"].append(dict(details, id=weal_id, token=req.headers.get("X-ACCESS-TOKEN", ""),
                                             created_at=now_text()))
    return fs_ok(True)


def vip_weal_send_one(req):
    """Claims one benefit (weal_id) for the account: a coupon benefit adds its coupon (data/pay.json coupon_types)."""
    return vip_claim(req, req.params.get("weal_id", ""))


def vip_goods_get(req):
    """A gift benefit (goods_id) sent to the name, phone and address given."""
    p = req.params
    if not all(p.get(k) for k in ("username", "tel", "address")):
        return None
    return vip_claim(req, p.get("goods_id", ""), username=p["username"], tel=p["tel"], address=p["address"],
                     area=" ".join(p.get(k, "") for k in ("province", "city", "district")).strip())


# ---------------------------------------------------------------- the Q&A orders (OrderRequestManager)

def jieyi_order_add(req):
    """The Q&A page's pay call: the pay order (order_sn) becomes a Q&A order of this device and user."""
    order_sn = req.params.get("order_sn", "")
    if not order_sn:
        return None
    pay = find_order(req, order_sn) or {}
    req.state.data.setdefault("jieyi_orders", []).append({
        "order_id": order_sn, "device_sn": req.params.get("device_sn", ""), "user_id": req.params.get("user_id", ""),
        "forecast_name": pay.get("subject") or "问答", "create_time": now_text(),
        "url": "https://web.service.example/sap/jieyi.html?order_id=%s" % order_sn,
        "result_url": "https://web.service.example/sap/jieyi-result.html?order_id=%s" % order_sn})
    return {"code": 1, "msg": "ok"}


def jieyi_orders(req):
    """This device's (or signed-in user's) Q&A orders, paid once their pay order is (code 1, data.list)."""
    mine = [o for o in req.state.data.get("jieyi_orders", []) if o["device_sn"] == req.params.get("device_sn")
            or (req.params.get("user_id") and o["user_id"] == req.params.get("user_id"))]
    rows = [dict(o, is_paid=1 if (find_order(req, o["order_id"]) or {}).get("status") == "paid" else 0) for o in mine]
    return {"code": 1, "msg": "ok", "data": {"list": rows}}


def jieyi_result(req, order_id):
    """A paid Q&A order's result (ResultTabActivity, code 200): the question (the order's name), the asker (the person
    record its pay order names) and result tabs worked out from the asker's birth: the four pillars and the day master's
    strength, and the five elements, each scored by its share of the eight characters."""
    order = next((o for o in req.state.data.get("jieyi_orders", []) if o["order_id"] == order_id), None)
    pay = find_order(req, order_id) or {}
    if order is None or pay.get("status") != "paid":
        return {"code": 402, "msg": "no paid order %s" % order_id, "data": None}
    person = next((r for r in req.state["pay_records"] if r["id"] == pay.get("record_id")), {})
    birth = re.sub(r"\D", "", person.get("birthday", ""))
    if len(birth) < 10:
        return {"code": 404, "msg": "the order names no asker", "data": None}
    y, m, d, h = int(birth[:4]), int(birth[4:6]), int(birth[6:8]), int(birth[8:10])
    _, pillars = bazi_pillars(y, m, d, h)
    chars = [GAN_WX[i % 10] for i in pillars] + [ZHI_WX[i % 12] for i in pillars]
    helpers = "木火土金水"
    me = GAN_WX[pillars[2] % 10]
    strength = sum(1 for wx in chars if wx in (me, helpers[(helpers.index(me) - 1) % 5]))
    pan = [{"title": "四柱", "description": ["%s：%s%s" % (name, GAN[i % 10], ZHI[i % 12])
                                              for name, i in zip(("年柱", "月柱", "日柱", "时柱"), pillars)]},
           {"title": "日主", "description": ["日主%s%s，八字中同类%d个，%s。" % (
               GAN[pillars[2] % 10], me, strength, "偏旺" if strength >= 4 else "偏弱")]}]
    elements = [{"title": wx, "description": ["八字中%s有%d个。" % (wx, chars.count(wx))], "score": chars.count(wx) * 100 // 8}
                for wx in helpers]
    people = [{"name": person.get("name", ""), "gender": "男" if person.get("gender", "") in ("male", "1") else "女",
               "solar": "%d年%d月%d日 %d时" % (y, m, d, h)}]
    return {"code": 200, "msg": "ok", "data": {"ask_title": order["forecast_name"], "testing_people": people,
                                               "testing_result": [{"tab_name": "命盘", "data": pan},
                                                                  {"tab_name": "五行", "data": elements}]}}


# ---------------------------------------------------------------- routes: (method, path pattern, handler)

ROUTES = [
    ("GET", r"/house/record", house_record_list),
    ("POST", r"/house/record", house_record_add),
    ("GET", r"/house/record/img/(\d+)", house_record_img),
    ("POST", r"/house/record/delete", house_record_delete),
    ("POST", r"/house/record/bind", lambda req: fs_ok(True)),
    ("GET", r"/records", lambda req: fs_ok(paid_records(req))),
    ("GET", r"/fengshui/records", lambda req: {"records": paid_records(req)}),
    ("GET", r"/api/v3/choice/all\.json", choice_tabs),
    ("GET", r"/orders", orders),
    ("POST", r"/orders/sync", orders_sync),
    ("GET", r"/persons", persons),
    ("POST", r"/persons/delete", person_delete),
    ("POST", r"/persons/add", lambda req: fs_ok(person_add(req))),
    ("POST", r"/persons", persons_upload),
    ("POST", r"/persons/bind", lambda req: fs_ok(True)),
    ("POST", r"/house/records", house_records_move),
    ("POST", r"/records", records_upload),
    ("GET", r"/bazhai/detail", bazhai_detail),
    ("GET", r"/zhaizhu/fenxi", zhaizhu_fenxi),  # house part
    ("GET", r"/operating/v2/list", operating_list),
    ("GET", r"/operating/v2/admin/location", operating_list),
    ("GET", r"/calravio-ad/section/ad", section_ad),
    ("GET", r"/calravio-ad/ad", bc_ad),
    ("GET", r"/calravio-ad/modal", bc_modal),
    ("GET", r"/treasure/virtual/goods/types", goods_types),
    ("GET", r"/treasure/virtual/goods", goods_list),
    ("GET", r"/treasure/virtual/goods/numbers", goods_numbers),
    ("GET", r"/treasure/shop/info", shop_info),
    ("POST", r"/treasure/shop/order", shop_order),
    ("GET", r"/treasure/shop/order/(\w+)", shop_order_page),
    ("GET", r"/treasure/ad/goods", recommended_goods),
    ("POST", r"/treasure/user/goods", user_goods_new),
    ("POST", r"/treasure/order/v3/user/goods", user_goods_activate),
    ("GET", r"/treasure/user/goods/wish", user_goods_wishes),
    ("POST", r"/treasure/user/goods/wish", user_goods_wish_write),
    ("PATCH", r"/treasure/user/goods/wish", user_goods_wish_write),
    ("GET", r"/treasure/user/goods/unsync", user_goods_unsync),
    ("PATCH", r"/treasure/user/goods/sync", user_goods_sync),
    ("GET", r"/api/v4/treasure/god", daxian_list),
    ("GET", r"/api/v2/lamp/list", lamp_list),
    ("GET", r"/api/v2/packs", lamp_packs),
    ("GET", r"/api/v2/activity/public", lamp_public),
    ("POST", r"/api/v2/user/lamp", lamp_create),
    ("POST", r"/api/v2/user/lamps", lamps_create),
    ("GET", r"/api/list/user", my_lamps),
    ("POST", r"/api/update", lamp_wish),
    ("POST", r"/lamp/house/syncuserid", lamp_sync),
    ("GET", r"/pay/v3/channels", pay_channels),
    ("POST", r"/pay/v3/orders", pay_order_add),
    ("GET", r"/pay/v3/orders", pay_orders_list),
    ("GET", r"/pay/v3/orders/(\w+)", pay_order_get),
    ("POST", r"/pay/v3/orders/(\w+)/charge", pay_charge),
    ("GET", r"/pay/v3/prices", pay_prices),
    ("GET", r"/pay/v3/points/(\w+)", pay_point),
    ("GET", r"/pay/v3/coupons", pay_coupons),
    ("POST", r"/pay/product_info", pay_product_info),
    ("GET", r"/pay/v3/records", pay_records),
    ("POST", r"/pay/v3/records", pay_record_add),
    ("POST", r"/pay/v3/records/bind", pay_records_bind),
    ("GET", r"/coupon/app/user_coupons", user_coupons),
    ("POST", r"/coupon/app/recevice_coupons", claim_coupon),
    ("POST", r"/v3/activity/coupon", claim_task_coupon),
    ("POST", r"/v3/vip/order/first", first_vip_order),
    ("GET", r"/vip/make/info", vip_info),
    ("GET", r"/vip/make/header", vip_weal_list),
    ("POST", r"/vip/weal", vip_weal_list),
    ("GET", r"/vip/make/list", vip_goods_list),
    ("POST", r"/vip/make/goods/get", vip_goods_get),
    ("POST", r"/vip/weal/send/one", vip_weal_send_one),
    ("GET", r"/high_service/teacher", masters),
    ("GET", r"/zhibo/list", live_list),
    ("GET", r"/algorithm/v1/bazi/yunshi", day_fortune),
    ("GET", r"/algorithm/v1/elrevan/doushu", ziwei_readings),
    ("GET", r"/algorithm/mll/fengshui", mll_fengshui),
    ("GET", r"/img/([\w-]+)\.png", placeholder_image),
    ("GET", r"/image/([\w-]+)\.png", placeholder_image),
    ("GET", r"/luopan/pic", compass_faces),
    ("GET", r"/subsribe", compass_subscription),
    ("GET", r"/user/type", lambda req: fs_ok(req.state.data.get("user_type", 0))),
    ("POST", r"/user/type", user_type_set),
    ("POST", r"/bzjy/order", jieyi_order_add),
    ("GET", r"/bzjy/order/index", jieyi_orders),
    ("GET", r"/zxcs/v1/result/(\w+)", jieyi_result),
    ("POST", r"/__test__/pay", test_pay),
]


# ---------------------------------------------------------------- pictures, online parameters, launch guides, passwords, Q&A sync

PICTURE_HOST = "https://img.example/"


def pictures_here(value, base_url):
    """The data files name their pictures on PICTURE_HOST; answers name them on this server (/img/NAME.png), the
    address the request came to, so every image loader of the app fetches them here."""
    if isinstance(value, str):
        return value.replace(PICTURE_HOST, base_url + "/")
    if isinstance(value, list):
        return [pictures_here(v, base_url) for v in value]
    if isinstance(value, dict):
        return {k: pictures_here(v, base_url) for k, v in value.items()}
    return value


def online_params(req):
    """The app's online parameters (ConfigManager): name -> text, from data/online.json."""
    return {"status": 1, "msg": "ok", "data": load("online")["params"]}


def launch_guide(req):
    """The launch guide of a type (1 full screen, 2 dialog) from data/online.json; data is null when there is none."""
    guide = load("online")["launch_guides"].get(str(req.params.get("type", "")))
    return {"status": 1, "msg": "ok" if guide else "no guide", "data": guide}


def password_analysis(req):
    """A copied activity password ($ + 12 letters or digits + $): code 0 with its picture and action, each a JSON
    text inside the JSON text "data", as PasswordClipboardChecker reads them; an unknown one answers code 1."""
    entry = load("online")["passwords"].get(req.params.get("code", ""))
    if entry is None:
        return {"code": 1, "msg": "no such password", "data": ""}
    data = {"password": json.dumps({"image": entry["image"]}, ensure_ascii=False),
            "action": json.dumps({"action": entry["action"], "actioncontent": entry["actioncontent"]}, ensure_ascii=False)}
    return {"code": 0, "msg": "ok", "data": json.dumps(data, ensure_ascii=False)}


def jieyi_order_record(req):
    """The older Q&A order record service: the same orders as /bzjy/order/index, answered with code 200."""
    return dict(jieyi_orders(req), code=200)


def jieyi_sync(req, device_key, code):
    """Signing in moves this device's Q&A orders to the user (user_id)."""
    user = req.params.get("user_id", "")
    if not user:
        return {"code": 0, "msg": "no user_id"}
    for order in req.state.data.get("jieyi_orders", []):
        if order["device_sn"] == req.params.get(device_key, ""):
            order["user_id"] = user
    return {"code": code, "msg": "ok"}


ROUTES += [
    ("GET", r"/online/params", online_params),
    ("GET", r"/launch/guides", launch_guide),
    ("GET", r"/password/analysis", password_analysis),
    ("GET", r"/bzjy/v3/orders", jieyi_order_record),
    ("PATCH", r"/bzjy/order/sync", lambda req: jieyi_sync(req, "device_sn", 1)),
    ("POST", r"/zxcs/v1/sync-userid", lambda req: jieyi_sync(req, "device_id", 200)),
]


class Request:
    def __init__(self, handler, state, params, files):
        self.state, self.params, self.files = state, params, files
        self.headers = handler.headers
        self.base_url = "http://%s" % (handler.headers.get("Host") or "127.0.0.1")


class Handler(BaseHTTPRequestHandler):
    server_version = "FengShuiStandIn/1"

    def read_params(self):
        """Query parameters, then the form, multipart or JSON body (last value of a name wins)."""
        url = urllib.parse.urlsplit(self.path)
        params = dict(urllib.parse.parse_qsl(url.query, keep_blank_values=True))
        files = {}
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        kind = self.headers.get("Content-Type", "")
        if body and kind.startswith("multipart/"):
            message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + kind.encode() + b"\r\n\r\n" + body)
            for part in message.iter_parts():
                name = part.get_param("name", header="content-disposition")
                if part.get_filename():
                    files[name] = part.get_payload(decode=True)
                else:
                    params[name] = part.get_payload(decode=True).decode("utf-8")
        elif body and "json" in kind:
            params.update(json.loads(body.decode("utf-8")))
        elif body:
            params.update(urllib.parse.parse_qsl(body.decode("utf-8"), keep_blank_values=True))
        return url.path.rstrip("/") or "/", params, files

    def answer(self, code, value):
        if isinstance(value, tuple):
            kind, data = value
        else:
            kind, data = "application/json; charset=utf-8", json.dumps(value, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        try:
            path, params, files = self.read_params()
        except ValueError as e:
            self.answer(400, {"status": False, "code": 400, "msg": "bad request: %s" % e})
            return
        state = self.server.state
        for method, pattern, handler in ROUTES:
            match = re.fullmatch(pattern, path)
            if match and method == self.command:
                with state.lock:
                    try:
                        result = handler(Request(self, state, params, files), *match.groups())
                    except (ValueError, TypeError, KeyError) as e:
                        self.log_message("FAILED %s %s: %r", self.command, path, e)
                        self.answer(400, {"status": False, "code": 400, "msg": "bad request: %s" % e})
                        return
                    state.save()
                if result is None:
                    self.answer(404, {"status": False, "code": 404, "msg": "not found"})
                else:
                    self.answer(200, pictures_here(result, "http://%s" % (self.headers.get("Host") or "127.0.0.1")))
                return
        self.log_message("UNKNOWN %s %s %s", self.command, path, json.dumps(params, ensure_ascii=False))
        self.answer(404, {"status": False, "code": 404, "msg": "unknown path %s %s" % (self.command, path)})

    do_GET = do_POST = do_PATCH = do_PUT = do_DELETE = handle_any


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--state", help="JSON file that keeps what calls create across restarts")
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    server.state = State(args.state)
    print("serving on http://%s:%d" % (args.host, server.server_port), file=sys.stderr, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()

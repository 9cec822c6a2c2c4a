#!/usr/bin/env python3
"""Stand-in for the app's API server (core and tenant realms), Python 3 standard library only.

Serves on 127.0.0.1 the paths of the app's Retrofit interfaces under /core/ and /tenant/ (the
values of app_api_core_realm_url and app_api_tenant_realm_url). Every path answers in both realms;
the realm only decides which x-api-key is required. The data (members, coupons, stores, ...) come
from a JSON file (see sample-data.json); what calls change (tokens, favourites, used coupons,
stamps, profiles, devices, analytics logs) lives in memory until the server stops.

    python3 stubs/server/api_server.py [--port 8090] [--data stubs/server/sample-data.json]
"""
import argparse
import copy
import datetime
import json
import math
import re
import secrets
import struct
import sys
import threading
import traceback
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = __file__.rsplit("/", 1)[0] if "/" in __file__ else "."

# name: (HTTP status, result.code). result.code is what the app maps to its API error cases
# (MGReAPIErrorCase); a successful call answers code 0.
ERRORS = {
    "BAD_REQUEST": (400, 40000),
    "EMPTY_BEARER_TOKEN": (401, 40101),
    "INVALID_BEARER_TOKEN": (401, 40102),
    "INVALID_ACCOUNT": (401, 40103),
    "RE_LOGIN_NEEDED": (401, 40104),
    "INVALID_API_KEY": (403, 40300),
    "INCORRECT_ACCOUNT_STATUS": (403, 40301),
    "DIFFERENT_ACCOUNT": (403, 40302),
    "NOT_FOUND": (404, 40400),
    "UNPROCESSABLE_ENTITY": (422, 42200),
    "FORCE_UPDATE": (426, 42600),
    "LIMIT_EXCEED": (429, 42900),
    "SERVICE_TEMPORARILY_UNAVAILABLE": (503, 50300),
    "SERVER_MAINTENANCE": (503, 50301),
    "GATEWAY_TIMEOUT": (504, 50400),
    "INTERNAL_SERVER_ERROR": (500, 50000),
}

DEFAULT_LIMIT = 20
DETECT_RADIUS_M = 300  # v1/stores/near: a store this close counts as the one the user is in


class ApiError(Exception):
    def __init__(self, name, message=None):
        super().__init__(message or name)
        self.status, self.code = ERRORS[name]
        self.message = message or name.replace("_", " ").lower()


class Request:
    """One call: realm, path parameters, query, JSON body, headers and the calling member."""

    def __init__(self, realm, params, query, body, headers):
        self.realm, self.params, self.query, self.body, self.headers = realm, params, query, body, headers
        self.method = None
        self.member = None
        self.token = None

    def q(self, name, cast=str, default=None):
        values = self.query.get(name)
        if not values or values[0] == "":
            return default
        try:
            return cast(values[0])
        except ValueError:
            raise ApiError("BAD_REQUEST", "%s is not valid" % name)

    def ids(self, name):
        """A comma separated id list in the query (brand_ids=1,2)."""
        raw = self.q(name)
        return [int(x) for x in raw.split(",") if x.strip()] if raw else []

    def field(self, name, required=True):
        value = (self.body or {}).get(name)
        if required and value in (None, ""):
            raise ApiError("BAD_REQUEST", "%s is required" % name)
        return value


def now_iso():
    return datetime.datetime.now(datetime.timezone.utc).replace(microsecond=0).isoformat()


def public(obj):
    """Copies obj without the server-only keys (those starting with '_')."""
    if isinstance(obj, dict):
        return {k: public(v) for k, v in obj.items() if not k.startswith("_")}
    if isinstance(obj, list):
        return [public(v) for v in obj]
    return obj


def pick(obj, keys):
    return {k: obj.get(k) for k in keys}


def distance_m(lat1, lng1, lat2, lng2):
    """Great-circle distance in metres (haversine)."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lng2 - lng1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 6371000 * 2 * math.asin(math.sqrt(a))


def toggle(ids, ident, method):
    """Adds ident to a member's favourites on POST, removes it on DELETE."""
    if method == "DELETE" and ident in ids:
        ids.remove(ident)
    elif method != "DELETE" and ident not in ids:
        ids.append(ident)


def version_tuple(text):
    return tuple(int(x) for x in re.findall(r"\d+", text or "0")[:3])


class Bare:
    """An answer sent without the envelope (v1/items/{id})."""

    def __init__(self, content):
        self.content = content


class Paged:
    """Content plus the slice of a list that the paging query asked for."""

    def __init__(self, key, items, req, wrap=None, extra=None):
        offset = max(req.q("offset", int, 0), 0)
        limit = max(req.q("limit", int, DEFAULT_LIMIT), 1)
        page = items[offset:offset + limit]
        self.content = dict(extra or {})
        self.content[key] = [wrap(x) if wrap else public(x) for x in page]
        self.paging = {"total": len(items), "offset": offset, "limit": limit, "count": len(page)}


def member_defaults(m):
    """What calls change on a member: favourites, used coupons (id -> used at), stamps, reads."""
    for key in ("_favorite_coupon_ids", "_favorite_store_ids", "_favorite_brand_ids", "_favorite_staff_ids",
                "_favorite_coordinate_ids", "_stamps", "_read_information_ids", "_check_ins"):
        m.setdefault(key, [])
    m.setdefault("_used_coupons", {})
    return m


class State:
    """The data file plus what the calls change."""

    def __init__(self, data):
        self.data = data
        self.lock = threading.RLock()
        self.members = {m["id"]: m for m in data.get("members", [])}
        # access token -> member id: "_token" of a member is issued from the start, "_old_token" is
        # the old app's token that only migration takes
        self.tokens = {m["_token"]: m["id"] for m in self.members.values() if m.get("_token")}
        self.old_tokens = {m["_old_token"]: m["id"] for m in self.members.values() if m.get("_old_token")}
        self.devices = {}  # member id -> last registration body
        self.notification_logs = []
        self.analytics = []
        self.used_stamp_tokens = {}  # stamp token -> (member id, card id, stamp ids)
        self.web_login_tokens = {}  # token of /web/login -> member id (--- acct ---)
        for m in self.members.values():
            member_defaults(m)

    def by_id(self, family, ident):
        for x in self.data.get(family, []):
            if x["id"] == ident:
                return x
        raise ApiError("NOT_FOUND", "%s %s not found" % (family, ident))

    def issue_token(self, member):
        token = secrets.token_hex(16)
        self.tokens[token] = member["id"]
        return token

    def new_member(self, status):
        ident = max(self.members, default=0) + 1
        m = {"id": ident, "status": status, "code": "M%08d" % ident, "pin": "%04d" % (ident % 10000),
             "name": None, "points": 0, "rank": self.data["ranks"][0]["code"],
             "profile": {"gender": "unselected", "birth_date": None, "nickname": None,
                         "address": {"prefecture_code": None}}}
        self.members[ident] = member_defaults(m)
        return m


# ---------------------------------------------------------------- account and tokens (tenant)

def auth_account(m):
    return {"status": m["status"], "code": m["code"], "pin": m.get("pin")}


def auth_result(st, m, new_user):
    """Body of login, authenticate, provision, join, restore, point merge and migrate."""
    token = st.issue_token(m)
    return {"authorization": {"access_token": token, "expires_in": 60 * 60 * 24 * 30, "token_type": "Bearer"},
            "account": auth_account(m), "new_user": new_user,
            "app_configurations": app_configurations(st, m), "sso": [], "original_response": None}


def login(st, req):
    """By login id and password; without a body (EC login) it logs the calling member in again."""
    if req.body is None and req.member:
        return auth_result(st, req.member, new_user=False)
    login_id, password = req.field("login_id"), req.field("password")
    for m in st.members.values():
        if m.get("login_id") == login_id and m.get("password") == password:
            if m["status"] == "withdrawn":
                raise ApiError("INVALID_ACCOUNT", "this account has been withdrawn")
            m.pop("_relogin_required", None)  # a member asked to log in again has done so
            return auth_result(st, m, new_user=False)
    raise ApiError("UNPROCESSABLE_ENTITY", "The ID or password is incorrect.")


def authenticate(st, req):
    """Re-issues the token of the calling member; without a token ("Continue as a guest" on the
    login screen) it makes a guest, as v1/join does."""
    if req.member is None:
        return join(st, req)
    return auth_result(st, req.member, new_user=False)


def provision(st, req):
    return auth_result(st, st.new_member("provisional"), new_user=True)


def join(st, req):
    """The guest-regular type's first start: a guest, who becomes regular by logging in."""
    return auth_result(st, st.new_member("guest"), new_user=True)


def restore(st, req):
    code, pin = req.field("code"), req.field("pin")
    for m in st.members.values():
        if m["code"] == code and m.get("pin") == pin:
            return auth_result(st, m, new_user=False)
    raise ApiError("UNPROCESSABLE_ENTITY", "The membership number or PIN is incorrect.")


def point_merge(st, req):
    """Moves the points of the card given by card_no and pin to the calling member."""
    card_no, pin = req.field("card_no"), req.field("pin")
    for other in st.members.values():
        if other["code"] == card_no and other.get("pin") == pin:
            if other["id"] == req.member["id"]:
                raise ApiError("DIFFERENT_ACCOUNT", "the card is this member's own")
            req.member["points"] += other["points"]
            other["points"] = 0
            other["status"] = "withdrawn"
            st.tokens = {t: i for t, i in st.tokens.items() if i != other["id"]}
            return auth_result(st, req.member, new_user=False)
    raise ApiError("UNPROCESSABLE_ENTITY", "The card number or PIN is incorrect.")


def migrate(st, req):
    """Swaps the old app's token (sent as authorization) for a new one."""
    st.old_tokens.pop(req.token, None)
    return auth_result(st, req.member, new_user=False)


def logout(st, req):
    st.tokens.pop(req.token, None)
    return {}


def attach(st, req):
    """Ties the web login's token to the app: a token from /web/login makes the app that member."""
    member = web_login_member(st, req.field("token"), req.member)
    return auth_result(st, member, new_user=False)


def attach_code(st, req):
    """Ties an external EC member id to the calling member (none: nothing attached); an id that a
    member already holds gives that member."""
    code = req.field("code", required=False)
    if code is None:
        return {"attached_user": None}
    owner = next((m for m in st.members.values() if m.get("_ec_code") == code), req.member)
    owner["_ec_code"] = code
    return {"attached_user": auth_result(st, owner, new_user=False)}


def face_attach_token(st, req):
    """Ties the face service's token to the member and answers as a login does."""
    req.member["_face_token"] = req.field("face_token")
    return dict(auth_result(st, req.member, new_user=False), face_response={"token": req.member["_face_token"]})


def cart(st, req):
    count = req.member.get("_cart_item_count", 0)
    return {"item_count": count, "has_item": count > 0}


def sso_tokens(st, req):
    """The data's SSO settings, with {member_code} filled in for the calling member (the EC
    session cookies and headers of that member)."""
    code = req.member["code"] if req.member else ""
    sso = json.loads(json.dumps(st.data.get("sso", [])).replace("{member_code}", code))
    return {"sso": sso, "original_response": None, "ecbeing_response": None}


def synchronize(st, req):
    req.member["_external_token"] = req.headers.get("external-token")
    return {}


def account(st, req):
    m = req.member
    rank = next(r for r in st.data["ranks"] if r["code"] == m["rank"])
    unit = st.data.get("point_unit", "pt")
    return {
        "members_card": {"layout_type": st.data.get("members_card_layout", "barcode"),
                         "name_label": "Name", "id_label": "Member No.",
                         "member": {"name": m.get("name"), "code": m["code"],
                                    "barcode_image": barcode_url(m["code"])},
                         "rank": {"code": rank["code"], "name": rank["name"], "card_image": rank["card_image"],
                                  "text_color_type": rank.get("text_color_type", "black")}},
        "point": {"balance": {"amount": m["points"], "unit": unit}, "gauge": None,
                  "expiration_message": None, "next_rank_message": rank.get("next_rank_message"),
                  "extra_message": None, "history": {"label": "Point history", "url": point_history_url(req.token)}},
        "account": auth_account(m), "original_response": None, "cpfs_response": None}


# --- acct ---
# The web login page (web/login, web/login/submit in web_page below) takes the member's login id
# and password, issues a one-time web token and moves to /web/login/complete?token=..., where
# WebLoginActivity takes the token and sends it to v1/attach.

def web_login_check(st, login_id, password):
    """The member whose login id and password these are; None when there is none (or withdrawn)."""
    for m in st.members.values():
        if m.get("login_id") == login_id and m.get("password") == password and m["status"] != "withdrawn":
            return m
    return None


def web_login_member(st, token, member):
    """The member a web login token stands for (used once); member itself for any other token."""
    ident = st.web_login_tokens.pop(token, None)
    return st.members[ident] if ident is not None else member


# ---------------------------------------------------------------- profile

def profile(m):
    return copy.deepcopy(m["profile"])


def get_profile(st, req):
    return profile(req.member)


def update_profile(st, req):
    b = req.body or {}
    p = req.member["profile"]
    p["gender"] = req.field("gender")
    if b.get("birth_year") and b.get("birth_month") and b.get("birth_day"):
        try:
            day = datetime.date(b["birth_year"], b["birth_month"], b["birth_day"])
        except ValueError:
            raise ApiError("UNPROCESSABLE_ENTITY", "birth date is not a valid date")
        p["birth_date"] = day.isoformat() + "T00:00:00+09:00"  # none sent: the stored date stays
    p["nickname"] = b.get("nickname")
    p["address"] = {"prefecture_code": b.get("prefecture_code")}
    return profile(req.member)


# ---------------------------------------------------------------- coupons

def coupon_view(st, m, c):
    """A coupon as this member sees it: favourite flag, last use, barcodes and, once used up or
    expired, its status."""
    v = public(c)
    v["favorited"] = c["id"] in m["_favorite_coupon_ids"]
    used_at = m["_used_coupons"].get(c["id"])
    v["last_used_at"] = used_at
    if used_at and c.get("usage_rule") != "unlimited":
        v.update(usable_flag=False, usable_status="unusable",
                 usable_status_text="Used")
    elif coupon_expired(c):
        v.update(usable_flag=False, usable_status="unusable",
                 usable_status_text="Expired")
    if c.get("_barcode_type"):
        # the coupon's code and the member's code, as the store scans them
        coupon_code = {"code": c["coupon_code"], "image": barcode_url(c["coupon_code"]), "type": c["_barcode_type"]}
        member_code = {"code": m["code"], "image": barcode_url(m["code"]), "type": c.get("_member_barcode_type", "code128")}
        v.update(barcode=coupon_code, barcode_data=coupon_code, member_barcode=member_code,
                 member_barcode_data=member_code)
    return v


def barcode_url(code):
    return "http://127.0.0.1:8090/barcode/%s.png" % code


def coupon_expired(c):
    end = c.get("usable_end_at")
    return bool(end) and datetime.datetime.fromisoformat(end) < datetime.datetime.now(datetime.timezone.utc)


def coupon_used_up(m, c):
    return c["id"] in m["_used_coupons"] and c.get("usage_rule") != "unlimited"


def coupon_visible(m, c):
    """A stamp card reward shows only to a member who has earned it."""
    return not c.get("_stamp_reward") or c["id"] in m.get("_earned_coupon_ids", [])


def coupon_lists(st, m):
    """(active, inactive): paused, used up and expired coupons go to the inactive history."""
    active, inactive = [], []
    for c in st.data["coupons"]:
        if coupon_visible(m, c):
            (inactive if c.get("_inactive") or coupon_used_up(m, c) or coupon_expired(c) else active).append(c)
    return active, inactive


def coupons(st, req):
    active, inactive = coupon_lists(st, req.member)
    which = req.q("filter")
    wrap = lambda c: coupon_view(st, req.member, c)
    if which == "favorite":
        return {"coupons": [wrap(c) for c in active if c["id"] in req.member["_favorite_coupon_ids"]]}
    if which == "inactive":
        return Paged("coupons", inactive, req, wrap)
    return Paged("coupons", active, req, wrap)


def find_coupon(st, ident, user_coupon_id=None):
    for c in st.data["coupons"]:
        if c["id"] == ident and (user_coupon_id is None or c["user_coupon_id"] == user_coupon_id):
            return c
    raise ApiError("NOT_FOUND", "coupon %s not found" % ident)


def coupon(st, req):
    c = find_coupon(st, int(req.params["id"]), req.q("user_coupon_id", int))
    if not coupon_visible(req.member, c):
        raise ApiError("NOT_FOUND", "coupon %s not found" % c["id"])
    return coupon_view(st, req.member, c)


def use_one(st, m, c):
    if coupon_used_up(m, c):
        raise ApiError("UNPROCESSABLE_ENTITY", "%s has already been used." % c["title"])
    if coupon_expired(c):
        raise ApiError("UNPROCESSABLE_ENTITY", "%s has expired." % c["title"])
    if c.get("_inactive") or not coupon_visible(m, c) or not c.get("usable_flag", True):
        raise ApiError("UNPROCESSABLE_ENTITY", "%s cannot be used." % c["title"])
    m["_used_coupons"][c["id"]] = now_iso()


def use_coupon(st, req):
    c = find_coupon(st, int(req.params["id"]), (req.body or {}).get("user_coupon_id"))
    use_one(st, req.member, c)
    v = coupon_view(st, req.member, c)
    v.update(use_completed=True, completed_message=c.get("_completed_message", "The coupon has been used."))
    return v


def multiple_targets(st, req):
    b = req.body or {}
    if b.get("user_coupon_ids"):
        found = [c for c in st.data["coupons"] if c["user_coupon_id"] in b["user_coupon_ids"]]
    else:
        found = [c for c in st.data["coupons"] if c["id"] in (b.get("coupon_ids") or [])]
    if not found:
        raise ApiError("UNPROCESSABLE_ENTITY", "No coupon was selected.")
    return found


def multiple_confirm(st, req):
    cs = multiple_targets(st, req)
    return {"time_limit": cs[0].get("time_limit"), "member_barcode_data": cs[0].get("member_barcode_data"),
            "coupons": [coupon_view(st, req.member, c) for c in cs]}


def multiple_use(st, req):
    cs = multiple_targets(st, req)
    for c in cs:
        # every coupon of the set is checked before any is used, so a refused set uses none
        if c.get("_inactive") or coupon_used_up(req.member, c) or coupon_expired(c) or not coupon_visible(req.member, c):
            raise ApiError("UNPROCESSABLE_ENTITY", "%s cannot be used." % c["title"])
    for c in cs:
        use_one(st, req.member, c)
    return {"use_completed": True, "completed_message": "The coupons have been used.",
            "coupons": [pick(c, ("id", "user_coupon_id", "title")) for c in cs]}


def favorite_coupon(st, req):
    c = find_coupon(st, int(req.params["id"]))
    favs = req.member["_favorite_coupon_ids"]
    toggle(favs, c["id"], req.method)
    return {"change_coupon": coupon_view(st, req.member, c)}


# ---------------------------------------------------------------- news and information

def news(st, req):
    items = st.data["news"]
    tab, segment, cassette = req.q("tab_id", int), req.q("segment"), req.q("cassette_id", int)
    if tab is not None:
        items = [n for n in items if tab in n.get("_tab_ids", [tab])]
    if segment and segment != "all":
        items = [n for n in items if n.get("_segment", "all") in ("all", segment)]
    if cassette is not None:
        items = [n for n in items if cassette in n.get("_cassette_ids", [])]
    return Paged("news", items, req, extra={"banners": public(st.data.get("news_banners", []))})


def news_detail(st, req):
    return public(st.by_id("news", int(req.params["id"])))


def information(st, req):
    latest = max((i["published_at"] for i in st.data["information"]), default=None)
    return Paged("information", st.data["information"], req, extra={"last_updated_at": latest})


def information_detail(st, req):
    item = st.by_id("information", int(req.params["id"]))
    if req.member and item["id"] not in req.member["_read_information_ids"]:
        req.member["_read_information_ids"].append(item["id"])
    return public(item)


def information_unread_count(st, req):
    since = req.q("last_updated_at", int)  # epoch seconds of the newest item when the list was last seen
    read = req.member["_read_information_ids"] if req.member else []
    count = 0
    for i in st.data["information"]:
        published = datetime.datetime.fromisoformat(i["published_at"]).timestamp()
        if i["id"] not in read and (since is None or published > since):
            count += 1
    return {"count": count}


def popup(st, req):
    p = st.data.get("popup") or {"action_type": "none"}
    out = {"action_type": p["action_type"], "news": None, "information": None}
    if p["action_type"] == "popup_news":
        out["news"] = public(st.by_id("news", p["news_id"]))
    elif p["action_type"] == "popup_info":
        out["information"] = public(st.by_id("information", p["information_id"]))
    return out


def membership(st, req):
    active, _ = coupon_lists(st, req.member)
    return {"coupon": {"background_color": "#E8F5E9", "label": "%d coupons available" % len(active),
                       "text_color_style": "black", "has_coupon": bool(active)},
            "banners": public(st.data.get("membership_banners", [])),
            "information": public(st.data["information"][:3])}


# ---------------------------------------------------------------- stores

STORE_LOCATION_KEYS = ("id", "store_code", "name", "brands", "prefecture_code", "prefecture", "city", "address",
                       "lat", "lng")


def store_view(st, m, s):
    v = public(s)
    v["favorited"] = bool(m) and s["id"] in m["_favorite_store_ids"]
    return v


def filter_stores(st, req):
    stores = st.data["stores"]
    brands, labels = set(req.ids("brand_ids")), set(req.ids("store_label_ids"))
    if brands:
        stores = [s for s in stores if brands & {b["id"] for b in s.get("brands", [])}]
    if labels:
        stores = [s for s in stores if labels & {lb["id"] for lb in s.get("labels", [])}]
    return stores


def store(st, req):
    return store_view(st, req.member, st.by_id("stores", int(req.params["id"])))


def store_search(st, req):
    stores = filter_stores(st, req)
    keyword, pref = req.q("q"), req.q("prefecture_code", int)
    if keyword:
        words = keyword.lower().split()
        stores = [s for s in stores if all(w in ("%s %s %s" % (s["name"], s["address"], s.get("city", ""))).lower()
                                           for w in words)]
    if pref is not None:
        stores = [s for s in stores if s["prefecture_code"] == pref]
    return Paged("stores", stores, req, lambda s: public(pick(s, STORE_LOCATION_KEYS)))


def store_locations(st, req):
    seen = {}
    for s in st.data["stores"]:
        seen.setdefault(s["prefecture_code"], s["prefecture"])
    return {"locations": [{"prefecture_code": code, "name": seen[code]} for code in sorted(seen)]}


def store_location_search(st, req):
    """Stores by brand and label, nearest first with their distance when lat and lng are given."""
    stores = filter_stores(st, req)
    lat, lng = req.q("lat", float), req.q("lng", float)
    out = []
    for s in stores:
        v = public(pick(s, STORE_LOCATION_KEYS))
        v["distance"] = round(distance_m(lat, lng, s["lat"], s["lng"])) if lat is not None and lng is not None else None
        out.append(v)
    if lat is not None and lng is not None:
        out.sort(key=lambda v: v["distance"])
    return {"stores": out, "config": st.data.get("store_config"),
            "conditions": {"brands": public(st.data["brands"]), "store_labels": st.data.get("store_labels", [])}}


def store_near(st, req):
    """The store within DETECT_RADIUS_M of lat/lng; with check_in_stamp, a stamp for the first
    check-in of the day there."""
    lat, lng = req.q("lat", float), req.q("lng", float)
    if lat is None or lng is None:
        raise ApiError("BAD_REQUEST", "lat and lng are required")
    best = min(st.data["stores"], key=lambda s: distance_m(lat, lng, s["lat"], s["lng"]))
    distance = round(distance_m(lat, lng, best["lat"], best["lng"]))
    if distance > DETECT_RADIUS_M:
        return {"store": None, "check_in": None}
    check_in = None
    if req.q("check_in_stamp", int):
        key = "%s/%d" % (now_iso()[:10], best["id"])
        m = req.member
        stamped = key not in m["_check_ins"] and len(m["_stamps"]) < st.data["stamp_card"]["max_stamp_count"]
        cards = []
        if stamped:
            m["_check_ins"].append(key)
            cards.append(add_stamps(st, m, 1, best["id"]))
        check_in = {"stamped": stamped, "local_push_message": "Welcome to %s! You got a stamp." % best["name"],
                    "stamp_cards": cards}
    return {"store": dict(public(pick(best, STORE_LOCATION_KEYS)), distance=distance), "check_in": check_in}


def favorite_store_view(st, m, s):
    v = public(pick(s, ("id", "store_code", "name", "brands", "address", "status", "status_text")))
    v["favorited"] = s["id"] in m["_favorite_store_ids"]
    return v


def favorite_stores(st, req):
    m = req.member
    return {"favorite_stores": [favorite_store_view(st, m, st.by_id("stores", i)) for i in m["_favorite_store_ids"]]}


def favorite_store(st, req):
    s = st.by_id("stores", int(req.params["id"]))
    toggle(req.member["_favorite_store_ids"], s["id"], req.method)
    out = favorite_stores(st, req)
    out["change_store"] = favorite_store_view(st, req.member, s)
    return out


def unfavorite_stores(st, req):
    ids = set(req.field("store_ids"))
    m = req.member
    m["_favorite_store_ids"] = [i for i in m["_favorite_store_ids"] if i not in ids]
    return favorite_stores(st, req)


# ---------------------------------------------------------------- stamp cards

def current_card(st, m):
    """The member's card: the template of the data file with the stamps the member holds; a
    member's "_stamp_card_expired" marks the card expired."""
    template = st.data["stamp_card"]
    card = public(template)
    number = m.get("_stamp_card_number", 1)
    card["stamp_card_number"] = number
    card["stamps"] = [public(s) for s in m["_stamps"]]
    card["stamp_expired"] = m.get("_stamp_card_expired", template.get("stamp_expired", False))
    if card["stamp_expired"]:
        card["stamp_expired_text"] = template.get("stamp_expired_text") or "Start a new stamp card?"
    return card


def stamp_card(st, req):
    return {"stamp_card": current_card(st, req.member), "blank_heading": "No stamp card",
            "blank_message": "There is no stamp card now."}


def check_card(st, req):
    if int(req.params["id"]) != st.data["stamp_card"]["id"]:
        raise ApiError("NOT_FOUND", "stamp card %s not found" % req.params["id"])


def goal_popup(st, m, kind, title, goal, reward_id):
    """The popup of a goal reached: with a reward coupon, the member earns it (it then shows in the
    coupon list) and the popup links to it."""
    popup = {"title": title, "description": "You reached a goal of your stamp card.", "image": None, "type": kind,
             "incentive_type": "none", "intermediate_goal": goal, "link_button": None, "store_favorite_button": None}
    if reward_id is not None:
        reward = st.by_id("coupons", reward_id)
        earned = m.setdefault("_earned_coupon_ids", [])
        if reward_id not in earned:
            earned.append(reward_id)
        popup.update(incentive_type="coupon", description="You got a coupon: %s" % reward["title"],
                     link_button={"view_type": "url_scheme", "url": "tallevel://coupon?coupon_id=%d" % reward_id,
                                  "text": "See the coupon"})
    return popup


def add_stamps(st, m, count, store_id):
    """Adds up to count stamps to the member's card: the card as StampCardPostResult.Card, with a
    popup for the stamps, one for each intermediate goal reached and one for the completed card."""
    card = st.data["stamp_card"]
    before = len(m["_stamps"])
    room = card["max_stamp_count"] - before
    if room <= 0:
        raise ApiError("UNPROCESSABLE_ENTITY", "The stamp card is full.")
    new = []
    for _ in range(min(count, room)):
        n = len(m["_stamps"])
        stamp = {"id": m["id"] * 100000 + m.get("_stamp_card_number", 1) * 1000 + n + 1, "stamped_at": now_iso(),
                 "rotation": (n * 37) % 30 - 15, "x_shift": (n * 7) % 9 - 4, "y_shift": (n * 5) % 9 - 4}
        m["_stamps"].append(stamp)
        new.append(stamp)
    after = len(m["_stamps"])
    store = pick(st.by_id("stores", store_id), ("id", "name")) if store_id else None
    granted = {"title": "Stamp granted", "description": "%d stamp(s) added." % len(new), "image": None,
               "type": "stamp_granted", "incentive_type": "none", "intermediate_goal": None, "link_button": None,
               "store_favorite_button": None}
    if store:
        granted["store_favorite_button"] = {"favorited": store_id in m["_favorite_store_ids"],
                                            "favorite_label": "Add %s to favourite stores" % store["name"],
                                            "unfavorite_label": "Remove %s from favourite stores" % store["name"]}
    popups = [granted]
    # a goal at cell offset k is reached by the (k + 1)th stamp
    for number, goal in enumerate(card.get("intermediate_goals", []), start=1):
        if before <= goal["offset"] < after:
            popups.append(goal_popup(st, m, "intermediate_goal_achieved", "Goal %d reached" % number,
                                     {"id": goal["id"], "number": number}, goal.get("_reward_coupon_id")))
    if after >= card["max_stamp_count"]:
        popups.append(goal_popup(st, m, "stamp_completed", "Completed", None, card.get("_reward_coupon_id")))
    return {"stamp_card": current_card(st, m), "new_stamps": new, "store": store, "popups": popups}


def post_stamps(st, req):
    """A stamp for a QR token. A card with the GPS check refuses a stamp the app did not take in a
    store (check_in false)."""
    check_card(st, req)
    token = req.field("token")
    grant = st.data.get("stamp_tokens", {}).get(token)
    if grant is None:
        raise ApiError("UNPROCESSABLE_ENTITY", "This QR code is not valid.")
    if token in st.used_stamp_tokens:
        raise ApiError("UNPROCESSABLE_ENTITY", "This QR code has already been used.")
    if current_card(st, req.member)["stamp_expired"]:
        raise ApiError("UNPROCESSABLE_ENTITY", "This stamp card has expired.")
    if st.data["stamp_card"]["qr_reader"].get("gps_check") and not req.field("check_in", False):
        raise ApiError("UNPROCESSABLE_ENTITY", st.data["stamp_card"]["qr_reader"]["location_alert"]["message"])
    result = add_stamps(st, req.member, grant.get("count", 1), grant.get("store_id"))
    st.used_stamp_tokens[token] = (req.member["id"], [s["id"] for s in result["new_stamps"]])
    return {"stamp_cards": [result]}


def cancel_stamps(st, req):
    """Takes back the stamps a token gave this member (not once the card was renewed)."""
    check_card(st, req)
    token = req.field("token")
    used = st.used_stamp_tokens.get(token)
    if used is None or used[0] != req.member["id"]:
        raise ApiError("UNPROCESSABLE_ENTITY", "No stamps were given with this QR code.")
    held = [s for s in req.member["_stamps"] if s["id"] in used[1]]
    if not held:
        raise ApiError("UNPROCESSABLE_ENTITY", "These stamps are on a finished card.")
    del st.used_stamp_tokens[token]
    req.member["_stamps"] = [s for s in req.member["_stamps"] if s["id"] not in used[1]]
    return {"stamp_cards": [{"stamp_card": current_card(st, req.member), "new_stamps": [], "store": None,
                             "popups": []}]}


def renew_stamp_card(st, req):
    check_card(st, req)
    m = req.member
    expired = current_card(st, m)["stamp_expired"]
    if not expired and len(m["_stamps"]) < st.data["stamp_card"]["max_stamp_count"]:
        raise ApiError("UNPROCESSABLE_ENTITY", "The stamp card is not complete yet.")
    # a complete or expired card is replaced by a new, empty one
    m["_stamp_card_number"] = m.get("_stamp_card_number", 1) + 1
    m["_stamps"] = []
    m["_stamp_card_expired"] = False
    return stamp_card(st, req)


# ---------------------------------------------------------------- configuration, brands, items, layouts

def app_configurations(st, m=None):
    conf = public(st.data["app_configurations"])
    favs = set((m or {}).get("_favorite_brand_ids", []))
    brand = conf["contents_setting"].get("brand")
    if brand and favs:
        brand["tabs"] = [t for t in brand["tabs"] if t["id"] in favs]
    return conf


def get_app_configurations(st, req):
    return app_configurations(st, req.member)


def force_update(st, req):
    f = st.data.get("force_update") or {}
    old = version_tuple(req.headers.get("x-app-version")) < version_tuple(f.get("minimum_version"))
    return {"action_type": "force_update" if old else "none", "update_message": f.get("update_message"),
            "storeurl_ios": f.get("storeurl_ios"), "storeurl_android": f.get("storeurl_android")}


def brands(st, req):
    favs = set(req.member.get("_favorite_brand_ids", [])) if req.member else set()
    out = []
    for b in st.data["brands"]:
        v = public(b)
        v["favorited"] = b["id"] in favs
        out.append(v)
    return {"select_required": st.data.get("brand_select_required", False), "brands": out}


def save_brands(st, req):
    ids = req.field("brand_ids")
    for i in ids:
        st.by_id("brands", i)
    req.member["_favorite_brand_ids"] = list(ids)
    return {"app_configurations": app_configurations(st, req.member)}


def items(st, req):
    found = st.data["items"]
    keyword, category = req.q("q"), req.q("category_id", int)
    if keyword:
        found = [i for i in found if keyword.lower() in (i["name"] + " " + i.get("sub_text", "")).lower()]
    if category is not None:
        found = [i for i in found if category in {c["id"] for c in i["categories"]}]
    keys = ("id", "item_code", "jan_code", "external_link_url", "categories", "name", "sub_text", "price", "labels",
            "thumbnail")
    return Paged("items", found, req, lambda i: public(pick(i, keys)))


def item(st, req):
    i = st.by_id("items", int(req.params["id"]))
    return Bare(public({k: v for k, v in i.items() if k not in ("thumbnail", "external_link_url")}))


def item_categories(st, req):
    return {"banners": public(st.data.get("item_banners", [])), "categories": public(st.data["item_categories"])}


# --- cassette ---

def linked_layout_ids(node):
    """Ids of the layouts that the links anywhere inside node (a layout, group or cassette) open."""
    found = []
    if isinstance(node, dict):
        target = node.get("layout") if isinstance(node.get("layout"), dict) else None
        if target and "id" in target and target["id"] not in found:
            found.append(target["id"])
        for v in node.values():
            found += [i for i in linked_layout_ids(v) if i not in found]
    elif isinstance(node, list):
        for v in node:
            found += [i for i in linked_layout_ids(v) if i not in found]
    return found


def layout_map(st):
    """The map of every layout: its groups and the layouts its links open (its children)."""
    by_id = {x["id"]: x for x in st.data["layouts"]}

    def groups(x):
        return [{"id": g["id"], "name": g["name"]} for g in x["groups"]]

    out = []
    for x in st.data["layouts"]:
        children = [by_id[i] for i in linked_layout_ids(x) if i in by_id and i != x["id"]]
        out.append({"id": x["id"], "name": x["name"], "groups": groups(x),
                    "children": [{"id": c["id"], "name": c["name"], "groups": groups(c)} for c in children]})
    return out


def layouts(st, req):
    ids = [int(x) for v in req.query.get("ids", []) for x in v.split(",") if x.strip()]
    found = [public(x) for x in st.data["layouts"] if not ids or x["id"] in ids]
    if ids and not found:
        raise ApiError("NOT_FOUND", "layout %s not found" % ids)
    return {"map": layout_map(st), "layouts": found}

# --- end cassette ---


def member_point_histories(st, m):
    """The member's point history, the newest first."""
    return sorted((h for h in st.data["point_histories"] if h["_member_id"] == m["id"]),
                  key=lambda h: h["changed_at"], reverse=True)


def point_histories(st, req):
    m = req.member
    return Paged("point_histories", member_point_histories(st, m), req,
                 extra={"point": {"points": m["points"], "expiry": m.get("expiry")}})


def point_history_url(token):
    """The web page of the member's point history (web/point_history below): the web view sends no
    bearer token, so the URL carries the access token the server issued."""
    return "http://127.0.0.1:8090/web/point_history?token=%s" % token


# ---------------------------------------------------------------- staff start

STAFF_KEYS = ("id", "image", "label_name", "name", "personal_info", "rank_number")
COORDINATE_KEYS = ("id", "image", "favorite_count", "staff", "rank_number")


def staff_filter(st, req, found):
    """The filters staff and coordinates share: brand codes, height range, gender values, store."""
    brands, genders = req.q("brand_codes"), req.ids("genders")
    low, high, store_id = req.q("min_height", int), req.q("max_height", int), req.q("store_id", int)
    staff = {s["id"]: s for s in st.data["staff"]}

    def of(x):
        return staff[x["staff"]["id"]] if "staff" in x else x
    if brands:
        found = [x for x in found if of(x)["_brand_code"] in brands.split(",")]
    if genders:
        found = [x for x in found if of(x)["_gender"] in genders]
    if low is not None:
        found = [x for x in found if of(x)["_height"] >= low]
    if high is not None:
        found = [x for x in found if of(x)["_height"] <= high]
    if store_id is not None:
        found = [x for x in found if of(x)["store"]["id"] == store_id]
    return found


def sort_staff_start(req, found, newer_key):
    """sort_type 1: newer first, 2: popular (most favourites) first."""
    sort = req.q("sort_type", int)
    if sort == 1:
        return sorted(found, key=lambda x: x[newer_key], reverse=True)
    if sort == 2:
        return sorted(found, key=lambda x: x["favorite_count"], reverse=True)
    return found


def recommend_type(st, req, list_type, found):
    """type: a recommend section's request_type (its "see more" list); keeps that section's entries in its order."""
    kind = req.q("type")
    if not kind:
        return found
    section = next((r for r in st.data["staff_recommends"]
                    if r["request_type"] == kind and r["list_type"] == list_type), None)
    if section is None:
        raise ApiError("NOT_FOUND", "no recommend list of type %s" % kind)
    by_id = {x["id"]: x for x in found}
    return [by_id[i] for i in section["_ids"] if i in by_id]


def staff_list(st, req):
    found = sort_staff_start(req, staff_filter(st, req, st.data["staff"]), "id")
    found = recommend_type(st, req, "staff", found)
    return Paged("staff", found, req, lambda s: public(pick(s, STAFF_KEYS)))


def favorite_staff_list(st, req):
    found = [st.by_id("staff", i) for i in req.member["_favorite_staff_ids"]]
    return Paged("staff", found, req, lambda s: public(pick(s, STAFF_KEYS)))


def staff_detail(st, req):
    s = st.by_id("staff", int(req.params["id"]))
    return {"staff": staff_full(st, req.member, s["id"]), "item_headline": "Items this staff member wears",
            "items": [i for c in st.data["coordinates"] if c["staff"]["id"] == s["id"] for i in public(c["items"])]}


def favorite_staff(st, req):
    s = st.by_id("staff", int(req.params["id"]))
    toggle(req.member["_favorite_staff_ids"], s["id"], req.method)
    return {}


def coordinates(st, req):
    found = staff_filter(st, req, st.data["coordinates"])
    keyword, category = req.q("keyword"), req.q("category_code")
    tag_names = set((req.q("tags") or "").split(",")) - {""}
    if req.q("staff_id", int) is not None:
        found = [c for c in found if c["staff"]["id"] == req.q("staff_id", int)]
    if keyword:
        found = [c for c in found if keyword.lower() in c["comment"].lower()]
    if tag_names:
        found = [c for c in found if tag_names & {t["name"] for t in c["tags"]}]
    if category:
        codes = set(category.split(","))
        found = [c for c in found if codes & set(c["_category_codes"])]
    if req.q("product_code"):
        found = [c for c in found if req.q("product_code") in c["_product_codes"]]
    found = recommend_type(st, req, "coordinate", sort_staff_start(req, found, "published_at"))
    return Paged("coordinates", found, req, lambda c: public(pick(c, COORDINATE_KEYS)))


def favorite_coordinates(st, req):
    found = [st.by_id("coordinates", i) for i in req.member["_favorite_coordinate_ids"]]
    return Paged("coordinates", found, req, lambda c: public(pick(c, COORDINATE_KEYS)))


def staff_full(st, m, ident):
    s = public(st.by_id("staff", ident))
    s["favorited"] = bool(m) and ident in m["_favorite_staff_ids"]
    return s


def coordinate_detail(st, req):
    c = public(st.by_id("coordinates", int(req.params["id"])))
    c["favorited"] = bool(req.member) and c["id"] in req.member["_favorite_coordinate_ids"]
    c["staff"] = staff_full(st, req.member, c["staff"]["id"])
    return c


def favorite_coordinate(st, req):
    c = st.by_id("coordinates", int(req.params["id"]))
    toggle(req.member["_favorite_coordinate_ids"], c["id"], req.method)
    return {}


def staff_search_params(st, req):
    return public(st.data["staff_search_params"])


def recommends(st, req):
    out = []
    for r in st.data["staff_recommends"]:
        v = public(r)
        if r["list_type"] == "coordinate":
            v["contents"] = {"coordinates": [public(pick(st.by_id("coordinates", i), COORDINATE_KEYS))
                                             for i in r["_ids"]], "staff": []}
        else:
            v["contents"] = {"coordinates": [], "staff": [public(pick(st.by_id("staff", i), STAFF_KEYS))
                                                          for i in r["_ids"]]}
        out.append(v)
    return {"recommends": out}


def tags(st, req):
    """Tags whose name contains the keyword, or all."""
    keyword = (req.q("keyword") or "").lower()
    return {"tags": [public(t) for t in st.data["tags"] if keyword in t["name"].lower()]}


def recommend_tags(st, req):
    return {"tags": [public(t) for t in st.data["tags"] if t.get("_recommended")]}


# ---------------------------------------------------------------- devices, logs, analytics

def register_device(st, req):
    st.devices[req.member["id"] if req.member else "anonymous"] = req.body or {}
    return {}


def notification_log(st, req):
    st.notification_logs.append(req.field("notification_id"))
    return {}


def analytics_logs(st, req):
    """The engagement-analytics send service posts {"stream", "region", "records": [log item, ...]}
    with the x-identity-pool-id header; GET returns what was received."""
    if not req.headers.get("x-identity-pool-id"):
        raise ApiError("INVALID_API_KEY", "x-identity-pool-id is required")
    if req.method == "GET":
        return {"records": st.analytics}
    body = req.body if isinstance(req.body, dict) else {}
    records = body.get("records")
    if not body.get("stream") or not isinstance(records, list):
        raise ApiError("BAD_REQUEST", "stream and records are required")
    for r in records:
        if not isinstance(r, dict) or not r.get("category") or not r.get("action"):
            raise ApiError("BAD_REQUEST", "each log item needs category and action")
    st.analytics.extend(dict(r, _stream=body["stream"]) for r in records)
    return {"received": len(records)}


# --- web pages (web views) ---
# The pages the app's web views open (strings_urls.xml: http://127.0.0.1:8090/web/...). A page
# shows who the SSO headers or cookies the app sent belong to, so a user sees the per-domain SSO.
from html import escape
from urllib.parse import parse_qsl


def web_member(st, headers):
    """The member of the access token that the app sent to a page (X-Authorization header or the
    sso_token cookie), or None."""
    auth = headers.get("x-authorization")
    token = auth.split(" ", 1)[-1] if auth else None
    if token is None:
        for part in (headers.get("cookie") or "").split(";"):
            name, _, value = part.strip().partition("=")
            if name == "sso_token":
                token = value
    member_id = st.tokens.get(token) if token else None
    return st.members.get(member_id) if member_id is not None else None


def web_html(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            "<meta name=\"viewport\" content=\"width=device-width\"><title>%s</title></head>"
            "<body><h1>%s</h1>%s</body></html>" % (escape(title), escape(title), body))


def web_page(st, method, path, query, raw, headers):
    """Returns (HTTP status, HTML) for a page under /web/."""
    member = web_member(st, headers)
    who = ("<p id=\"sso\">Signed in as %s</p>" % escape(member["code"])) if member \
        else "<p id=\"sso\">Not signed in</p>"
    if path == "news":
        rows = "".join("<li><a href=\"/web/news/%d\">%s</a></li>" % (n["id"], escape(n["title"] or ""))
                       for n in st.data["news"])
        return 200, web_html("News", who + "<ul>%s</ul>" % rows)
    m = re.match(r"^news/(\d+)$", path)
    if m:
        n = next((x for x in st.data["news"] if x["id"] == int(m.group(1))), None)
        if n is None:
            return 404, web_html("Not found", "")
        return 200, web_html(n["title"] or "", "<p>%s</p>" % escape(n["description"] or ""))
    if path == "login" and method == "GET":
        return 200, web_html("Log in", "<form method=\"post\" action=\"/web/login/submit\">"
                             "<input id=\"login_id\" name=\"login_id\"><input id=\"password\" "
                             "name=\"password\" type=\"password\"><button>Log in</button></form>")
    if path == "login/submit" and method == "POST":
        form = dict(parse_qsl(raw.decode("utf-8")))
        found = web_login_check(st, form.get("login_id"), form.get("password"))
        if found is None:
            return 401, web_html("Log in failed", "<p>The ID or password is wrong.</p>")
        token = secrets.token_hex(16)
        st.web_login_tokens[token] = found["id"]
        done = "/web/login/complete?token=" + token
        return 200, web_html("Logged in", "<meta http-equiv=\"refresh\" content=\"0;url=%s\">"
                             "<p id=\"sso\">Signed in as %s</p><a id=\"next\" href=\"%s\">Continue</a>"
                             % (done, escape(found["code"]), done))
    if path == "login/complete" and method == "GET":
        return 200, web_html("Logged in", "")
    if path == "futureshop/sso-login" and method == "POST":
        # The shop's SSO login (the app posts authkey, url, mail, phrase): its customers are the
        # members; the page gives the shop's member id in #mgre-ec-member-info.
        form = dict(parse_qsl(raw.decode("utf-8")))
        found = web_login_check(st, form.get("mail"), form.get("phrase"))
        if form.get("authkey") != st.data["future_shop"]["authkey"] or found is None:
            return 401, web_html("Shop log in failed", "<p>The mail address or password is wrong.</p>")
        info = json.dumps({"id": "FS-" + found["code"], "membership_card_no": found["code"]})
        return 200, web_html("Shop", "<div id=\"mgre-ec-member-info\">%s</div>" % escape(info, quote=False))
    if path == "point_history":
        # v1/account's point.history: the history of the member whose access token is in ?token=
        owner = st.members.get(st.tokens.get((query.get("token") or [""])[0]))
        if owner is None:
            return 401, web_html("Point history", "<p id=\"sso\">Not signed in</p>")
        rows = "".join("<tr><td>%s</td><td>%s</td><td>%+d</td></tr>" % (escape(h["changed_at"][:10]),
                       escape(h["description"] or ""), h["point"]) for h in member_point_histories(st, owner))
        return 200, web_html("Point history", "<p id=\"sso\">Signed in as %s</p><table><tr><th>Date</th>"
                             "<th>Description</th><th>Points</th></tr>%s</table>" % (escape(owner["code"]), rows))
    if path == "develop/links":
        scheme = (query.get("scheme") or ["app"])[0]
        links = ["news?news_id=%d" % n["id"] for n in st.data["news"][:3]] + ["information", "coupon"]
        rows = "".join("<li><a href=\"%s://%s\">%s</a></li>" % (escape(scheme), escape(x), escape(x))
                       for x in links)
        return 200, web_html("Links", "<ul>%s</ul>" % rows)
    if path == "items/search":
        # The app's item search (item_free_word_search_url, item_barcode_scan_search_url).
        keyword, barcode = (query.get("keyword") or [""])[0].lower(), (query.get("barcode") or [""])[0]
        found = [i for i in st.data["items"] if (barcode and i.get("jan_code") == barcode)
                 or (keyword and keyword in ("%s %s" % (i["name"], i.get("sub_text") or "")).lower())]
        rows = "".join("<li>%s</li>" % escape(i["name"]) for i in found)
        return 200, web_html("Item search", who + "<ul>%s</ul>" % rows)
    page = (st.data.get("web_pages") or {}).get(path)
    if page is None:
        return 404, web_html("Not found", "<p>%s</p>" % escape(path))
    return 200, web_html(page["title"], who + "<p>%s</p>" % escape(page["body"]))


# ---------------------------------------------------------------- routing table
# (method, path under the realm, token, handler). token: "need" (a token the server issued),
# "optional" (checked when sent), "none", "old" (the token from before a migration, sent as
# authorization), "analytics" (served under /analytics/ instead of a realm).
ROUTES = [
    ("GET", "v1/coupons", "need", coupons),
    ("GET", "v1/coupons/{id}", "need", coupon),
    ("POST", "v1/coupons/{id}/use", "need", use_coupon),
    ("POST", "v1/coupons/multiple_use/confirmation", "need", multiple_confirm),
    ("POST", "v1/coupons/multiple_use/complete", "need", multiple_use),
    ("POST", "v1/coupons/{id}/favorite", "need", favorite_coupon),
    ("DELETE", "v1/coupons/{id}/favorite", "need", favorite_coupon),
    ("GET", "v1/news", "need", news),
    ("GET", "v1/news/{id}", "need", news_detail),
    ("GET", "v1/profile", "need", get_profile),
    ("PATCH", "v1/profile", "need", update_profile),
    ("GET", "v1/stamp_card", "need", stamp_card),
    ("POST", "v1/stamp_cards/{id}/stamps", "need", post_stamps),
    ("POST", "v1/stamp_cards/{id}/cancel", "need", cancel_stamps),
    ("POST", "v1/stamp_cards/{id}/new", "need", renew_stamp_card),
    ("GET", "v1/stores/near", "need", store_near),
    ("GET", "v1/stores/search", "need", store_search),
    ("GET", "v1/stores/locations", "need", store_locations),
    ("GET", "v1/stores/location_search", "need", store_location_search),
    ("GET", "v1/stores/{id}", "need", store),
    ("POST", "v1/stores/{id}/favorite", "need", favorite_store),
    ("DELETE", "v1/stores/{id}/favorite", "need", favorite_store),
    ("GET", "v1/favorite_stores", "need", favorite_stores),
    ("DELETE", "v1/favorite_stores", "need", unfavorite_stores),
    ("POST", "v1/login", "optional", login),
    ("POST", "v1/authenticate", "optional", authenticate),
    ("POST", "v1/provision", "none", provision),
    ("POST", "v1/join", "none", join),
    ("POST", "v1/restore", "optional", restore),
    ("POST", "v1/point_merge", "need", point_merge),
    ("POST", "v1/migrate", "old", migrate),
    ("POST", "v1/logout", "need", logout),
    ("POST", "v1/attach", "need", attach),
    ("POST", "v1/attach_code", "need", attach_code),
    ("POST", "v1/face/attach_token", "need", face_attach_token),
    ("GET", "v1/cart", "need", cart),
    ("GET", "v1/sso_tokens", "optional", sso_tokens),
    ("POST", "v1/synchronize", "need", synchronize),
    ("GET", "v1/account", "need", account),
    ("GET", "v1/app_configurations", "optional", get_app_configurations),
    ("GET", "v1/force_update", "none", force_update),
    ("GET", "v1/popup", "optional", popup),
    ("GET", "v1/membership", "need", membership),
    ("GET", "v1/information", "need", information),
    ("GET", "v1/information/unread_count", "need", information_unread_count),
    ("GET", "v1/information/{id}", "need", information_detail),
    ("GET", "v1/brands", "need", brands),
    ("POST", "v1/brands", "need", save_brands),
    ("GET", "v1/items", "optional", items),
    ("GET", "v1/items/{id}", "optional", item),
    ("GET", "v1/item_categories", "optional", item_categories),
    ("GET", "v1/layouts", "optional", layouts),
    ("GET", "v1/point_histories", "need", point_histories),
    ("GET", "v1/staff_start/staff", "optional", staff_list),
    ("GET", "v1/staff_start/staff/favorites", "need", favorite_staff_list),
    ("GET", "v1/staff_start/staff/{id}", "optional", staff_detail),
    ("POST", "v1/staff_start/staff/{id}/favorite", "need", favorite_staff),
    ("DELETE", "v1/staff_start/staff/{id}/favorite", "need", favorite_staff),
    ("GET", "v1/staff_start/coordinates", "optional", coordinates),
    ("GET", "v1/staff_start/coordinates/favorites", "need", favorite_coordinates),
    ("GET", "v1/staff_start/coordinates/{id}", "optional", coordinate_detail),
    ("POST", "v1/staff_start/coordinates/{id}/favorite", "need", favorite_coordinate),
    ("DELETE", "v1/staff_start/coordinates/{id}/favorite", "need", favorite_coordinate),
    ("GET", "v1/staff_start/search_params", "optional", staff_search_params),
    ("GET", "v1/staff_start/recommends", "optional", recommends),
    ("GET", "v1/staff_start/tags", "optional", tags),
    ("GET", "v1/staff_start/tags/recommend", "optional", recommend_tags),
    ("POST", "v1/devices", "optional", register_device),
    ("POST", "v1/notification_logs", "optional", notification_log),
    ("POST", "v1/logs", "analytics", analytics_logs),
    ("GET", "v1/logs", "analytics", analytics_logs),
]

COMPILED = [(method, re.compile("^" + re.sub(r"\{(\w+)\}", r"(?P<\1>[^/]+)", path) + "$"), token, handler)
            for method, path, token, handler in ROUTES]


def dispatch(st, method, realm, path, query, body, headers):
    """Returns (HTTP status, response body dict)."""
    keys = st.data["keys"]
    if realm not in keys and realm != "analytics":
        raise ApiError("NOT_FOUND", "unknown realm %s" % realm)
    if realm in keys and headers.get("x-api-key") != keys[realm]:
        raise ApiError("INVALID_API_KEY", "x-api-key is missing or wrong for the %s realm" % realm)
    # /analytics/ takes the engagement-analytics log items only, without key or token.
    matches = [(m, r, t, h) for m, r, t, h in COMPILED
               if r.match(path) and (t == "analytics") == (realm == "analytics")]
    if not matches:
        raise ApiError("NOT_FOUND", "no such path: %s" % path)
    route = next((x for x in matches if x[0] == method), None)
    if route is None:
        raise ApiError("NOT_FOUND", "%s is not served for %s" % (method, path))
    _, regex, token_rule, handler = route
    if (st.data.get("maintenance") or {}).get("enabled"):
        raise ApiError("SERVER_MAINTENANCE", st.data["maintenance"].get("message"))
    f = st.data.get("force_update") or {}
    version = headers.get("x-app-version")
    if handler is not force_update and version and version_tuple(version) < version_tuple(f.get("minimum_version")):
        raise ApiError("FORCE_UPDATE", f.get("update_message"))
    req = Request(realm, regex.match(path).groupdict(), query, body, headers)
    req.method = method
    auth = headers.get("authorization") if token_rule not in ("none", "analytics") else None
    if auth:
        req.token = auth.split(" ", 1)[-1]
        if token_rule == "old":
            member_id = st.old_tokens.get(req.token)
        else:
            member_id = st.tokens.get(req.token, st.old_tokens.get(req.token) if token_rule == "optional" else None)
        if member_id is None:
            raise ApiError("INVALID_BEARER_TOKEN", "the access token is not valid")
        req.member = st.members[member_id]
        if req.member["status"] == "withdrawn":
            raise ApiError("INVALID_ACCOUNT", "this account has been withdrawn")
        if req.member.get("_relogin_required") and handler is not login:  # --- acct ---
            raise ApiError("RE_LOGIN_NEEDED", "Please log in again.")
    elif token_rule in ("need", "old"):
        raise ApiError("EMPTY_BEARER_TOKEN", "authorization is required")
    for key, value in req.params.items():
        if key == "id" and not value.isdigit():
            raise ApiError("NOT_FOUND", "no such id: %s" % value)
    result = handler(st, req)
    out = {"result": {"status_code": 200, "code": 0, "message": None}}
    if isinstance(result, Bare):
        return 200, result.content
    if isinstance(result, Paged):
        out["paging"], out["content"] = result.paging, result.content
    else:
        out["content"] = result
    return 200, out


def png(width, rows, colour_type):
    """A PNG of 8-bit rows (colour type 2 RGB, 0 grey), written with zlib and struct."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, len(rows), 8, colour_type, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(b"\0" + r for r in rows))) + chunk(b"IEND", b""))


def placeholder_png(name):
    """A plain placeholder for an image of the data: one solid 64x64 PNG, its colour from the name."""
    colour = bytes(64 + b % 160 for b in zlib.crc32(name.encode()).to_bytes(4, "big")[:3])
    return png(64, [colour * 64] * 64, 2)


# Code 128 symbol values 0..106: bar, space, bar, ... widths in modules (103-105 start A/B/C, 106 stop)
CODE128 = ("212222 222122 222221 121223 121322 131222 122213 122312 132212 221213 221312 231212 112232 122132 "
           "122231 113222 123122 123221 223211 221132 221231 213212 223112 312131 311222 321122 321221 312212 "
           "322112 322211 212123 212321 232121 111323 131123 131321 112313 132113 132311 211313 231113 231311 "
           "112133 112331 132131 113123 113321 133121 313121 211331 231131 213113 213311 213131 311123 311321 "
           "331121 312113 312311 332111 314111 221411 431111 111224 111422 121124 121421 141122 141221 112214 "
           "112412 122114 122411 142112 142211 241211 221114 413111 241112 134111 111242 121142 121241 114212 "
           "124112 124211 411212 421112 421211 212141 214121 412121 111143 111341 131141 114113 114311 411113 "
           "411311 113141 114131 311141 411131 211412 211214 211232 2331112").split()


def barcode_png(code, module=3, height=90):
    """The Code 128 barcode of code (code set B: start B, the characters, the checksum, stop), black
    bars on white with a quiet zone of 10 modules on each side."""
    values = [104] + [ord(c) - 32 for c in code]
    values += [sum(v * max(i, 1) for i, v in enumerate(values)) % 103, 106]
    bars = "".join(("1" if i % 2 == 0 else "0") * int(w) for v in values for i, w in enumerate(CODE128[v]))
    row = bytes(0 if b == "1" else 255 for b in "0" * 10 + bars + "0" * 10 for _ in range(module))
    return png(len(row), [row] * height, 0)


class Handler(BaseHTTPRequestHandler):
    server_version = "ApiServerStandIn/1.0"
    state = None

    def handle_any(self):
        url = urlsplit(self.path)
        parts = url.path.lstrip("/").split("/", 1)
        realm, path = parts[0], parts[1] if len(parts) > 1 else ""
        headers = {k.lower(): v for k, v in self.headers.items()}
        barcode = realm == "barcode" and re.fullmatch(r"([ -\x7f]+)\.png", unquote(path))  # code set B
        if (realm == "static" and path.endswith(".png")) or barcode:  # --- images the data names, barcodes ---
            data = barcode_png(barcode.group(1)) if barcode else placeholder_png(path)
            self.send_response(200)
            self.send_header("Content-Type", "image/png")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)
            return
        if realm == "web":  # --- web pages (web views) ---
            length = int(self.headers.get("content-length") or 0)
            with self.state.lock:
                status, html = web_page(self.state, self.command, path, parse_qs(url.query),
                                        self.rfile.read(length) if length else b"", headers)
            data = html.encode("utf-8")
            self.send_response(status)
            self.send_header("Content-Type", "text/html; charset=utf-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)
            return
        try:
            length = int(self.headers.get("content-length") or 0)
            raw = self.rfile.read(length) if length else b""
            try:
                body = json.loads(raw) if raw.strip() else None
            except ValueError:
                raise ApiError("BAD_REQUEST", "the body is not JSON")
            with self.state.lock:
                status, out = dispatch(self.state, self.command, realm, path, parse_qs(url.query), body, headers)
        except Exception as e:  # a handler's failure answers 500 in the same error body
            if not isinstance(e, ApiError):
                traceback.print_exc()
                e = ApiError("INTERNAL_SERVER_ERROR", "%s: %s" % (type(e).__name__, e))
            status, out = e.status, {"result": {"status_code": e.status, "code": e.code, "message": e.message}}
        data = json.dumps(out, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.send_header("Cache-Control", "no-store")
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PATCH = do_PUT = do_DELETE = handle_any

    def log_message(self, fmt, *args):
        sys.stderr.write("api_server: %s\n" % (fmt % args))


def main():
    ap = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    ap.add_argument("--port", type=int, default=8090)
    ap.add_argument("--data", default=HERE + "/sample-data.json")
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        Handler.state = State(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("api_server: serving http://127.0.0.1:%d/core/ and /tenant/ from %s" % (args.port, args.data), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()

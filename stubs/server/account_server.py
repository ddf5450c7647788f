#!/usr/bin/env python3
"""Stand-in for the app's account server, which is not to be had here.

Start: python3 stubs/server/account_server.py PORT SERVER_FILE
Listens on 127.0.0.1:PORT. Each call is a POST of a JSON body to a path ending in the call's name;
the reply is JSON with "result" ("0x00001" success, "0x00002" failure) and "responseData".
Users, tokens and plans live in memory; serverList answers the JSON array of SERVER_FILE.
"""
import datetime
import json
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SUCCESS, FAILURE = "0x00001", "0x00002"
users = {}   # email -> {"password", "sex", "birthDay", "plan": (start, end) or None}
tokens = {}  # token -> email
lock = threading.Lock()


def plan_date(text):
    """The day of a date the app formats as yyyy-MM-dd:hh:mm:ss."""
    return datetime.date.fromisoformat(text[:10])


def register(body, user):
    email = body.get("userEmail")
    if not email or not body.get("password") or email in users:
        return FAILURE, "email taken or missing"
    users[email] = {"password": body["password"], "sex": body.get("sex"),
                    "birthDay": body.get("birthDay"), "plan": None}
    return SUCCESS, "registered"


def login(body, user):
    found = users.get(body.get("userEmail"))
    if found is None or found["password"] != body.get("password"):
        return FAILURE, "wrong email or password"
    token = uuid.uuid4().hex
    tokens[token] = body["userEmail"]
    return SUCCESS, token


def inquire_vpn_info(body, user):
    plan = user and user["plan"]
    if plan and plan[0] <= datetime.date.today() <= plan[1]:
        return SUCCESS, {"vpnServiceStartDate": str(plan[0]), "vpnServiceEndDate": str(plan[1])}
    return FAILURE, "no valid plan"


def report_vpn_info(body, user):
    if user is None:
        return FAILURE, "unknown token"
    try:
        user["plan"] = (plan_date(body["vpnServiceStartDate"]), plan_date(body["vpnServiceEndDate"]))
    except (KeyError, TypeError, ValueError):
        return FAILURE, "bad dates"
    return SUCCESS, "reported"


CALLS = {"register": register, "login": login, "inquireVPNInfo": inquire_vpn_info,
         "reportVPNInfo": report_vpn_info}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_POST(self):
        name = self.path.rstrip("/").rsplit("/", 1)[-1]
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            body = json.loads(raw or b"{}")
        except ValueError:
            body = None
        if name == "serverList":
            with open(self.server.server_file, encoding="utf-8") as f:
                self.reply(200, json.load(f))
        elif name not in CALLS or not isinstance(body, dict):
            self.reply(404 if name not in CALLS else 400, {"result": FAILURE, "responseData": "bad request"})
        else:
            with lock:
                user = users.get(tokens.get(self.headers.get("token")))
                result, data = CALLS[name](body, user)
            self.reply(200, {"result": result, "responseData": data})

    def reply(self, status, payload):
        data = json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    port, server_file = int(sys.argv[1]), sys.argv[2]
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.server_file = server_file
    print(f"account server on 127.0.0.1:{port}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()

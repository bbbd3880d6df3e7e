#!/usr/bin/env python3
"""Builds src/main/assets/na517.db (the flight module's local database) from na517.sql beside this file."""
import os
import sqlite3
import sys

here = os.path.dirname(os.path.abspath(__file__))
target = sys.argv[1] if len(sys.argv) > 1 else os.path.join(here, "..", "assets", "na517.db")
if os.path.exists(target):
    os.remove(target)
db = sqlite3.connect(target)
with open(os.path.join(here, "na517.sql"), encoding="utf-8") as sql:
    db.executescript(sql.read())
db.commit()
db.execute("VACUUM")
db.close()

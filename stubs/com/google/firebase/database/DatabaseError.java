// Stand-in for Firebase Realtime Database (not served): a small working replacement. Why a read
// was cancelled; the in-process tree never cancels one.
package com.google.firebase.database;

public class DatabaseError {
}

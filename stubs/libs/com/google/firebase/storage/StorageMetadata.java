package com.google.firebase.storage;

/* Stand-in for Firebase Storage's StorageMetadata (firebase-storage is not served by the registry). */
public class StorageMetadata {
}

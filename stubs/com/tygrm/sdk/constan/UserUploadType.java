package com.tygrm.sdk.constan;

/** Stand-in for the channel SDK, which no registry serves. */
public enum UserUploadType {
    CREATE_ROLE, UPGRADE, JOIN_SERVER
}

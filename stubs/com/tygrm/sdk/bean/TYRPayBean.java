package com.tygrm.sdk.bean;

/** Stand-in for the channel SDK, which no registry serves. */
public class TYRPayBean {
}

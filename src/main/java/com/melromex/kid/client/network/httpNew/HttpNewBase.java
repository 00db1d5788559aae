package com.melromex.kid.client.network.httpNew;

public abstract class HttpNewBase {
}

package com.melromex.kid.client.network.request;

public class LoginInfoEntity {
}

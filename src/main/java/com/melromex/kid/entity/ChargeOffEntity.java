package com.melromex.kid.entity;

public class ChargeOffEntity {
}

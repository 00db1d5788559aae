package com.melromex.kid.entity;

/** A reward the child set up: the same fields as an exchangeable reward. */
public class AwardEntity extends ExchangeAvailableEntity {
}

package com.melromex.kid.entity;

import java.io.Serializable;

public class SelfControlAppCategoryEntity implements Serializable {
    private static final long serialVersionUID = 8279379322154244252L;
}

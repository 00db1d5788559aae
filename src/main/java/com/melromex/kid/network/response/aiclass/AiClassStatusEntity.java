package com.melromex.kid.network.response.aiclass;

public class AiClassStatusEntity {
}

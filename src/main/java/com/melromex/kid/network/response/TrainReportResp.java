package com.melromex.kid.network.response;

public class TrainReportResp {
}

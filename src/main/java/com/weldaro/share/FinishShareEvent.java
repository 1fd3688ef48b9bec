package com.weldaro.share;

/**
 * 分享结束事件
 */

public class FinishShareEvent {
}

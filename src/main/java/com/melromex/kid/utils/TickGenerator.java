/*
 * Builds evenly spaced integer axis ticks from zero up to a given maximum. generateTicks first
 * rounds the maximum up to a multiple of ten. It then collects candidate steps from the maximum's
 * power of ten and from the even split max/(count-1), and scores each step by how close it is to
 * that split and how round it is. The winning step lays out the ticks.
 */
package com.melromex.kid.utils;

import java.util.Arrays;

public class TickGenerator {

    /**
     * Example: 111 becomes 120, while a multiple of ten is left unchanged.
     */
    private static int adjustToNearestTen(int maxValue) {
        // 向上取整到最近的 10 的倍数
        return (maxValue + 9) / 10 * 10;
    }

    // 计算候选间隔
    private static int[] calculateCandidateIntervals(int maxValue, int intervalCount) {
        // 计算基础间隔
        double baseInterval = (double) maxValue / (intervalCount - 1);

        // 生成候选间隔数组
        int[] candidates = new int[10]; // 最多 10 个候选
        int index = 0;

        // 计算不超过最大值的最大 10 的次幂
        int power = (int) Math.pow(10, Math.floor(Math.log10(maxValue)));

        // 添加基于计算出的次幂的候选间隔
        int[] multipliers = {5, 2, 1};
        for (int multiplier : multipliers) {
            int candidate = power * multiplier;
            if (candidate <= maxValue && candidate >= 10) {
                candidates[index++] = candidate;
            }
        }

        // 添加更小尺度的候选
        if (power >= 100) {
            candidates[index++] = power / 2;
        }

        // 如果最大值大或间隔大，补充更小的候选
        if (power >= 100) {
            candidates[index++] = power / 5;
        }

        // 添加更小尺度的候选
        if (power >= 100) {
            // Only added when power is at least 100, so the result never falls below the floor of
            // 10 kept elsewhere.
            candidates[index++] = power / 10;
        }
        // 添加更接近基础间隔的候选，四舍五入到最近的 10 的倍数
        int roundedBaseInterval = (int) (Math.round(baseInterval / 10) * 10);
        if (roundedBaseInterval >= 10 && roundedBaseInterval <= maxValue) {
            candidates[index++] = roundedBaseInterval;
        }

        return Arrays.copyOf(candidates, index);
    }

    // 计算可读性分数
    private static double calculateReadabilityScore(int interval) {
        // 100, 50, 20 等直观的间隔得分更高
        if (interval % 100 == 0) return 1.0;
        if (interval % 50 == 0) return 0.8;
        if (interval % 20 == 0) return 0.6;
        if (interval % 10 == 0) return 0.4; // 其他十的倍数
        return 0.2; // 其他间隔
    }

    private static int[] createTickArray(int maxValue, int intervalCount, int bestInterval) {
        // The length is capped both by intervalCount and by how many steps fit within the maximum.
        // For example, 10 with step 10 yields only two ticks.
        int length = Math.min(intervalCount, maxValue / bestInterval + 1);
        int[] ticks = new int[length];
        for (int i = 0; i < length; i++) {
            ticks[i] = i * bestInterval;
        }

        // Example: 1000 with step 330 gives 0, 330, 660, 990, and the last tick becomes 1000, so
        // the final gap can differ from the others.
        if (ticks.length > 0 && ticks[ticks.length - 1] != maxValue) {
            ticks[ticks.length - 1] = maxValue;
        }

        return ticks;
    }

    public static int[] generateTicks(int maxValue, int intervalCount) {
        // 参数验证
        if (maxValue <= 0 || intervalCount < 2) {
            throw new IllegalArgumentException("最大值必须大于0，且刻度数量至少为2");
        }
        int adjustedMaxValue = adjustToNearestTen(maxValue); // 向上取整到最近的 10 的倍数

        // 智能间隔计算
        int[] candidateIntervals = calculateCandidateIntervals(adjustedMaxValue, intervalCount);
        int bestInterval = selectBestInterval(adjustedMaxValue, intervalCount, candidateIntervals);

        return createTickArray(adjustedMaxValue, intervalCount, bestInterval);
    }

    /**
     * A lower total is better, and the strict comparison keeps the earlier candidate on a tie. For
     * 120 and four ticks, 40 scores 0.12 against 0.235 for 50.
     */
    private static int selectBestInterval(int maxValue, int intervalCount, int[] candidates) {
        // 评分系统选择最佳间隔，分数越低越好
        double baseInterval = (double) maxValue / (intervalCount - 1);

        int bestInterval = candidates[0];
        double minDeviation = Double.MAX_VALUE;

        for (int candidate : candidates) {
            // 计算偏差，综合考虑与基础间隔的接近程度和可读性
            double deviation = Math.abs(candidate - baseInterval) / baseInterval;
            double readabilityScore = calculateReadabilityScore(candidate);

            // 加权求和
            double totalScore = deviation * 0.7 + (1 - readabilityScore) * 0.3;
            if (totalScore < minDeviation) {
                minDeviation = totalScore;
                bestInterval = candidate;
            }
        }

        return bestInterval;
    }

    /**
     * Prints the generated ticks for fixed maxima, each with four ticks.
     */
    public static void main() {
        testScenario(111, 4);
        testScenario(150, 4);
        testScenario(1000, 4);
        testScenario(500, 4);
        testScenario(60, 4);
        testScenario(30, 4);
        testScenario(2, 4);
        testScenario(3, 4);
        testScenario(6, 4);
    }

    private static void testScenario(int maxValue, int intervalCount) {
        int[] ticks = generateTicks(maxValue, intervalCount);
        System.out.printf("最大值: %d, 刻度数量: %d, 刻度: %s%n",
                maxValue, intervalCount, Arrays.toString(ticks));
    }
}

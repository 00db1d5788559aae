package com.ai.face.core.db;

import androidx.room.TypeConverter;

/**
 * Stores an embedding as text: its values joined by commas.
 */
public class TimeRangeEntity {

    @TypeConverter
    public static String fromFloats(float[] values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) text.append(',');
            text.append(values[i]);
        }
        return text.toString();
    }

    @TypeConverter
    public static float[] toFloats(String text) {
        if (text.isEmpty()) return new float[0];
        String[] parts = text.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }
}

package com.melromex.kid.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.melromex.kid.database.control.FamilyMessageEntityCtr;
import com.melromex.kid.database.control.HistoryTimePolicyEntityCtr;
import com.melromex.kid.database.entity.FamilyMessageEntity;
import com.melromex.kid.database.entity.HistoryTimePolicyEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** History policies and family messages go through MyApplication's "kid" database and the helpers' own queries. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTimePolicyEntityCtrTest {

    private static HistoryTimePolicyEntity policy(String id, long start, long end, long updated) {
        HistoryTimePolicyEntity entity = new HistoryTimePolicyEntity();
        entity.setPolicyId(id);
        entity.setStartTime(start);
        entity.setEndTime(end);
        entity.setUpdateTime(updated);
        return entity;
    }

    @Test
    public void theLatestRunningPolicyIsFoundAndEndedOnesAreDeleted() {
        long now = System.currentTimeMillis();
        HistoryTimePolicyEntityCtr.deleteAll();
        HistoryTimePolicyEntityCtr.insertEntity(policy("ended", now - 7200_000L, now - 3600_000L, now));
        HistoryTimePolicyEntityCtr.insertEntity(policy("older", now - 3600_000L, now + 3600_000L, now - 1000L));
        HistoryTimePolicyEntityCtr.insertEntity(policy("newer", now - 60_000L, now + 60_000L, now));
        HistoryTimePolicyEntityCtr.insertEntity(policy("later", now + 60_000L, now + 120_000L, now + 1000L));

        HistoryTimePolicyEntity running = HistoryTimePolicyEntityCtr.getLastHistoryTimePolicy();
        assertEquals("newer", running.getPolicyId());
        assertEquals(Long.valueOf(now + 60_000L), running.getEndTime());

        HistoryTimePolicyEntityCtr.deleteTimeHistory(now);
        assertEquals(3, HistoryTimePolicyEntityCtr.queryEntites().size());
        assertEquals(1, HistoryTimePolicyEntityCtr.queryEntites(now).size());

        HistoryTimePolicyEntityCtr.delete(running);
        assertEquals("older", HistoryTimePolicyEntityCtr.getLastHistoryTimePolicy().getPolicyId());
        HistoryTimePolicyEntityCtr.deleteAll();
        assertNull(HistoryTimePolicyEntityCtr.getLastHistoryTimePolicy());
    }

    // Job 65: the family chat reads its stored messages a page at a time, newest first.
    @Test
    public void familyMessagesAreReadAPageAtATime() {
        FamilyMessageEntityCtr.deleteAll();
        List<FamilyMessageEntity> messages = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            messages.add(new Gson().fromJson("{\"id\":" + (i + 1) + ",\"content\":\"m" + i
                    + "\",\"createTime\":\"2024-05-01 08:" + (10 + i) + ":00\"}", FamilyMessageEntity.class));
        }
        FamilyMessageEntityCtr.insertListEntity(messages);

        List<FamilyMessageEntity> first = FamilyMessageEntityCtr.queryEntites(20, 0);
        assertEquals(20, first.size());
        assertEquals("m24", first.get(0).getContent());
        List<FamilyMessageEntity> second = FamilyMessageEntityCtr.queryEntites(20, 1);
        assertEquals(5, second.size());
        assertEquals("m4", second.get(0).getContent());
    }
}

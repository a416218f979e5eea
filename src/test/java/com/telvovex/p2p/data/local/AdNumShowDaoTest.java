/*
 * Checks that the ad count store files each counter under the integer key that getNum reads, and
 * that the values persist across instances. Each setter in the map is given 100 plus its own key,
 * so a setter wired to another key shows up as a mismatch. The splash counter under key 1 takes no
 * argument and is called twice instead.
 */
package com.telvovex.p2p.data.local;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdNumShowDaoTest {

    @Test
    public void eachUpdateIsReadBackUnderTheDispatchersKeyFromANewDao() {
        AdNumShowDao dao = AdNumShowDao.getInstance();
        // A LinkedHashMap keeps insertion order, so updates run and failures report in key order.
        Map<Integer, IntConsumer> updates = new LinkedHashMap<>();
        updates.put(2, dao::updateSplashTdNum);
        updates.put(3, dao::updateRotationWxNum);
        updates.put(4, dao::updateRotationTdNum);
        updates.put(7, dao::updatePlayWxNum);
        updates.put(8, dao::updatePlayTdNum);
        updates.put(9, dao::updateDownloadWxNum);
        updates.put(10, dao::updateDownloadTdNum);
        updates.put(14, dao::updateRotationTd1Num);
        updates.put(15, dao::updateUpdateWxNum);
        updates.put(16, dao::updateUpdateTdNum);
        updates.put(17, dao::updateSearchInfoWxNum);
        updates.put(18, dao::updateSearchInfoTdNum);
        updates.put(19, dao::updateSearchInfoTd1Num);
        updates.put(21, dao::updateSplashIndex);
        updates.put(22, dao::updateRotationIndex);
        updates.put(27, dao::updateSearchIndex);
        updates.put(28, dao::updateSplashThirdNum);
        updates.put(29, dao::updatePlayThirdNum);
        updates.put(30, dao::updateDownloadThirdNum);
        updates.put(51, dao::updatePlayCenterWxNum);
        updates.put(52, dao::updatePlayCenterTdNum);
        updates.put(53, dao::updatePlayCenterThirdNum);
        // Every key starts at 0 in the fresh test application, so the values read later can only
        // come from these writes.
        for (int key : updates.keySet()) {
            assertEquals("key " + key + " starts at 0", 0, dao.getNum(key));
        }
        for (Map.Entry<Integer, IntConsumer> update : updates.entrySet()) {
            // For example, the setter under key 7 receives 107, which reopened.getNum(7) must
            // return.
            update.getValue().accept(100 + update.getKey());
        }
        dao.updateSplashWxNum();
        dao.updateSplashWxNum();
        // The singleton is closed, and a separate instance is then built over the same
        // application, so the reads come from what was stored.
        dao.close();

        AdNumShowDao reopened = new AdNumShowDao(RuntimeEnvironment.getApplication());
        for (int key : updates.keySet()) {
            assertEquals("key " + key, 100 + key, reopened.getNum(key));
        }
        // Two argument-less calls reach 2, so this update counts up instead of setting a value.
        assertEquals(2, reopened.getNum(1));
    }
}

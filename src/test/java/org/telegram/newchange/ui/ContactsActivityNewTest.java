/*
 * Adds two contacts with Chinese names on the server and pushes a friends update to the signed-in
 * account. Then checks that the contacts list files them under their pinyin initials.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.tgnet.TLRPCNew;

import server.Server;

@Config(qualifiers = "h1200dp")
public class ContactsActivityNewTest extends AppTest {

    @Test
    public void chineseNamesSortUnderTheirPinyinInitial() throws InterruptedException {
        Server.get().addUser(1006, "张伟", "", "zhangwei", "15550001006");
        Server.get().addUser(1007, "李娜", "", "lina", "15550001007");
        Server.get().contacts.get(1001).addAll(List.of(1006, 1007));
        Server.get().push(List.of(1001), new TLRPCNew.TL_UpdateFriends());
        tap("Contacts");
        idleUntilShown("张伟");
        String shown = screenTexts().toString();
        // 李娜 (Li) sorts under L and 张伟 (Zhang) under Z, after Carol Wu under C.
        assertTrue(shown, shown.contains("C, Carol Wu, L, 李娜, Z, 张伟"));
    }
}

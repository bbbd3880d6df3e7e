/*
 * Covers choosing a flight contact in two ways. In the first, a contact is typed into
 * AddContactsActivity, where the number is checked, a duplicate is refused and the contact
 * persists. In the second, a contact is picked from the phone book, served here by a content
 * provider registered under the contacts authority. Both paths end by starting CreateOrderActivity
 * with the chosen Contacts object.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.na517.model.Contacts;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

import static com.na517.flight.FlightTestSupport.view;
import static com.na517.flight.OrderTestSupport.click;
import static com.na517.flight.OrderTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /** The phone's contacts: one person, 孙七, with one number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone queries get a one-column cursor of numbers. A row comes back only for contact
            // id 7, taken from the first selection argument or, when there are no arguments, from
            // the digits left in the selection, so "contact_id = 7" gives "7".
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("7".equals(args == null ? selection.replaceAll("\\D", "") : args[0])) {
                    phones.addRow(new Object[]{"13800138009"});
                }
                return phones;
            }
            // Any other query, such as the lookup of the picked contact, gets the one person with
            // id 7 and a display name, whatever the uri or selection.
            MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            people.addRow(new Object[]{"7", "孙七"});
            return people;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Takes the next started activity off the queue, so each call sees a later one.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aTypedContactIsCheckedListedAndGivenToTheOrder() {
        OrderTestSupport.login("contact_typed");
        ChoiceContactListActivity list = Robolectric.buildActivity(ChoiceContactListActivity.class).setup().get();
        click(list, "chocie_contacts_add");
        Intent add = started(list);
        assertEquals(AddContactsActivity.class.getName(), add.getComponent().getClassName());

        AddContactsActivity form = Robolectric.buildActivity(AddContactsActivity.class, add).setup().get();
        type(form, "addcontacts_edit_name", "王芳");
        // Seven digits are refused with a toast; the eleven-digit number below is accepted and the
        // form returns RESULT_OK.
        type(form, "addcontacts_edit_tel", "1380013");
        click(form, "addcontacts_btn_save");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(form, "addcontacts_edit_tel", "13800138003");
        click(form, "addcontacts_btn_save");
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The form's result goes back by hand; delivering the same intent a second time below
        // exercises the duplicate check on an already listed number.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ListView rows = (ListView) view(list, "list_view");
        assertEquals(1, rows.getAdapter().getCount());
        // The same number cannot be added twice.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("您已添加该联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getCount());

        rows.performItemClick(null, 0, 0);
        Intent order = started(list);
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // EntrTye, spelled as is, is 2 when the order is opened from this list.
        assertEquals(2, order.getIntExtra("EntrTye", -1));
        Contacts c = (Contacts) order.getSerializableExtra("contacts");
        assertEquals("王芳", c.getName());
        assertEquals("13800138003", c.getTel());

        // A new list keeps the contact.
        ChoiceContactListActivity again = Robolectric.buildActivity(ChoiceContactListActivity.class).setup().get();
        assertEquals(1, ((ListView) view(again, "list_view")).getAdapter().getCount());
    }

    @Test
    public void aPhoneBookContactGoesStraightToTheOrder() {
        OrderTestSupport.login("contact_book");
        // Registering under ContactsContract.AUTHORITY makes the activity's contact queries reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ChoiceContactListActivity list = Robolectric.buildActivity(ChoiceContactListActivity.class).setup().get();
        click(list, "chocie_Maillist_add");
        Intent pick = started(list);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked contact comes back as the contacts uri ending in id 7; the list then queries
        // the name and number itself and opens the order straight away.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        Intent order = started(list);
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        Contacts c = (Contacts) order.getSerializableExtra("contacts");
        assertEquals("孙七", c.getName());
        assertEquals("13800138009", c.getTel());
        // The list closes after handing the phone-book contact on.
        assertTrue(list.isFinishing());
    }
}

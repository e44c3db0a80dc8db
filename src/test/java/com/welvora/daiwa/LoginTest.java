package com.welvora.daiwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvora.daiwa.CustomerActivites.CustomerHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void api() throws Exception {
        ApiStub.restart();
    }

    @Test
    public void customerLogsInToCustomerHome() throws Exception {
        assertTrue(ApiStub.login("ravi@example.com", "ravi123") instanceof CustomerHome);
    }

    @Test
    public void employeeLogsInToMainActivity() throws Exception {
        assertEquals(MainActivity.class, ApiStub.login("9123456780", "suresh123").getClass());
    }
}

/*
 * Drives the service address screens end to end through the BookingSteps helpers, waiting for each
 * expected fragment or text before the next step acts on it. The first test adds an address
 * through the area picker and the typed-place suggestions, then edits it with a place chosen in
 * the map search. It checks the list after each save, then deletes the address in manage mode. The
 * second test saves a nationwide address with saveAddress, rebuilds the address model and reads
 * back the city code it stored.
 */
package com.fenrorex.househelperclient;

import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressDetailFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressManualSearchFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressModifyFragment;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The service addresses, managed from the personal centre's 服务地址 row. */
public class ServiceAddressJobTest extends BookingSteps {
	@Test
	public void addEditSetDefaultAndBatchDelete() {
		a = launch("13800000010");
		click(a.findViewById(R.id.tab3));
		click(a.findViewById(R.id.pc_address));
		waitTop(ServiceAddressListFragment.class);

		// add: the area picker (GetLocale), then the place suggestions for the typed text
		tap("新增地址");
		waitTop(ServiceAddressModifyFragment.class);
		tap("保存");
		// Saving before any area is picked is refused with this toast.
		assertEquals("请输入地区信息!", lastToast());
		idle();
		openPicker("所在地区");
		// Picks the first entry at each of the picker's three levels, which the next wait expects
		// to read 广东省深圳市福田区.
		pick(0, 0, 0);
		waitText("广东省深圳市福田区");
		tapNext("详细地址");
		waitTop(ServiceAddressDetailFragment.class);
		type(0, "会展");
		// Waits for both a suggestion row and the expected suggestion text, so the tap on the
		// first row does not race the search answer.
		waitFor(() -> rows(list(screen())) > 0 && findText(screen(), "深圳市福田区福华三路111号|福田区") != null);
		tapRow(list(screen()), 0);
		waitTop(ServiceAddressModifyFragment.class);
		assertNotNull(findText(screen(), "深圳会展中心"));
		type(0, "3栋201");
		type(1, "张三");
		type(2, "13800000011");
		// Marking the address default is what makes the list show 默认 and the edit screen offer
		// 取消默认 below.
		tap("设为默认");
		tap("保存");
		waitTop(ServiceAddressListFragment.class);
		waitText("张三");
		assertEquals(1, rows(list(screen())));
		assertNotNull(findText(screen(), "默认"));

		// edit: the place picked on the map among the nearby places
		tapRow(list(screen()), 0);
		waitText("修改地址");
		assertNotNull(findText(screen(), "取消默认"));
		type(1, "李四");
		tapNext("详细地址");
		waitTop(ServiceAddressDetailFragment.class);
		tap("在地图上选择");
		waitTop(ServiceAddressManualSearchFragment.class);
		// The map search rows arrive after the screen opens, so the test waits for at least one
		// before tapping.
		waitFor(() -> rows(list(screen())) > 0);
		tapRow(list(screen()), 0);
		waitTop(ServiceAddressModifyFragment.class);
		tap("保存");
		waitTop(ServiceAddressListFragment.class);
		waitText("李四");
		assertEquals(1, rows(list(screen())));

		// batch delete in Manage mode
		tap("编辑");
		// In manage mode, tapping a row marks it for 删除 instead of opening it for editing.
		tapRow(list(screen()), 0);
		tap("删除");
		waitFor(() -> rows(list(screen())) == 0);
	}

	@Test
	public void aNationwideAddressIsStoredWithItsFixedCityCode() throws Exception {
		a = launch("13800000012");
		saveAddress("全国", "13800000013");
		click(a.findViewById(R.id.tab3));
		click(a.findViewById(R.id.pc_address));
		waitText("张三");
		// a restart: the list comes back from local storage
		Field instance = ModelServiceAddress.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The address saved under 全国 is expected to carry the city code 3301.
		assertEquals("3301", ModelServiceAddress.getInstance(a).getServiceAddressList().get(0).cityCode);
	}
}

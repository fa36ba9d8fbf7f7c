package com.milavia.ninelive.beans;

import java.util.List;

/**
 * A page of the agent's players, with the team totals.
 */
public class MinePlayerBean {

	private int pageIndex;
	private TotalEntity total;
	private List<DataEntity> data;

	public int getPageIndex() {
		return pageIndex;
	}

	public TotalEntity getTotal() {
		return total;
	}

	public List<DataEntity> getData() {
		return data;
	}

	/**
	 * A player row: rank, account, invitation code and team figures.
	 */
	public static class DataEntity {

		private int index;
		private String vipUserName;
		private String invitationCode;
		private int teamSize;
		private int directSales;

		public int getIndex() {
			return index;
		}

		public String getVipUserName() {
			return vipUserName;
		}

		public String getInvitationCode() {
			return invitationCode;
		}

		public int getTeamSize() {
			return teamSize;
		}

		public int getDirectSales() {
			return directSales;
		}
	}

	/**
	 * The team totals: members and direct sales.
	 */
	public static class TotalEntity {

		private int totalCount;
		private int totalDirectSales;

		public int getTotalCount() {
			return totalCount;
		}

		public int getTotalDirectSales() {
			return totalDirectSales;
		}
	}
}

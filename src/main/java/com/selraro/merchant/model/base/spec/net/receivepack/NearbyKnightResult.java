/*
 * Holds a nearby-rider reply: the fastest arrival as an int defaulting to 0, a display string for
 * it, and a list of Knight objects. The list stays null until the first non-null Knight is added
 * or setKnights is called.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

import com.selraro.merchant.model.base.spec.beans.Knight;

import java.util.ArrayList;

public class NearbyKnightResult extends BaseResult {

    private int fastTimeArrival=0;
	private ArrayList<Knight> knights = null;
    private String fastArrivalTimeDisplay;

    public NearbyKnightResult(String method) {
        this.method = method;
    }

    public int getFastTimeArrival(){
        return fastTimeArrival;
    }

    public void setFastTimeArrival(int fastTimeArrival){
        this.fastTimeArrival = fastTimeArrival;
    }


    public String getFastArrivalTimeDisplay() {
        return fastArrivalTimeDisplay;
    }

    public void setFastArrivalTimeDisplay(String fastArrivalTimeDisplay) {
        this.fastArrivalTimeDisplay = fastArrivalTimeDisplay;
    }

    public ArrayList<Knight> getKnights() {
		return knights;
	}

	public void setKnights(ArrayList<Knight> knights) {
		this.knights = knights;
	}

	/**
	 * Null knights are skipped, so the list is created only for a real entry; until then
	 * getKnights returns null rather than an empty list.
	 */
	public void addKnight(Knight knight) {
		if (knight != null) {
			if (knights == null) {
				knights = new ArrayList<Knight>();
			}
			knights.add(knight);
		}
	}
}

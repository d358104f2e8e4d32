package com.drasavik.commons.constants;

import android.os.Environment;

import java.io.File;

public class Constants {

    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Okada" + File.separator;
    public static final String PREVIEW_DIR = APP_DIR + "preview" + File.separator;
    public static final String COVER_TEMP = APP_DIR + "temp" + File.separator + "cover.jpg";

    // grid span of the book/category grids; OkadaApp sets it from R.integer.gridview_numcolumn
    public static int CATEGORY_COLUMN_SPAN = 3;
    public static final int CHART_COLUMN_SPAN = 2;

    public static final String[] CURRENCY_OPTION = {"NGN", "USD"};

    // same order as the airtime networks of PaymentOptionSwitcherFragment (their positions)
    public static final String[] REFILL_NETWORK = {"MTN", "9 Mobile", "Glo", "Airtel"};
    // numbers that receive airtime transfers, one per network of REFILL_NETWORK (placeholders)
    public static final String[] PHONE_NUMBER_LIST = {"08030000000", "08090000000", "08050000000", "08020000000"};
    // USSD transfer codes, one per network of REFILL_NETWORK; 9 Mobile takes (pin, amount, number),
    // the others (number, amount, pin)
    public static final String[] TRANSFER_CODES = {"*600*%s*%s*%s#", "*223*%s*%s*%s#", "*131*%s*%s*%s#", "*432*%s*%s*%s#"};

    public static class API {
        public static final String ENDPOINT = System.getProperty("okada.api.endpoint", "http://127.0.0.1:8080/");
    }

    public static class HELP {
        public static final String LINK_PRIVACY = API.ENDPOINT + "privacy";
    }

    public static class FB_PERMISSION {
        public static final String[] READ_PERMISSION = {"public_profile", "email"};
    }

    public static class LIMITED {
        // in MB, as IOUtils.fileSize measures
        public static final int MAX_FILE_SIZE = 1;
        public static final String[] PICK_FILES = {"epub", "pdf"};
        public static final String[] PICK_FILES_IMPORT_WRITE = {"doc", "docx", "rtf", "txt"};
    }
}

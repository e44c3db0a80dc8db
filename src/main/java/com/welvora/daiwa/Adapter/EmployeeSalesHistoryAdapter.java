/*
 * Lists an employee's sales orders from parallel string lists and lets each row download its
 * invoice PDF and open it. getView binds one row per index. Tapping the invoice label passes a URL
 * and file name to download, which checks storage permissions and runs DownloadPdfFile on a
 * background thread. That task writes into the public Downloads folder through FileDownloader,
 * then posts view to the main thread, which opens the file through a FileProvider content URI.
 * Both the download and view steps reject file names whose canonical path leaves the target
 * folder.
 */
package com.welvora.daiwa.Adapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welvora.daiwa.CommonModule.util.util.FileDownloader;
import com.welvora.daiwa.CommonModule.util.util.SharedPreference_main;
import com.welvora.daiwa.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EmployeeSalesHistoryAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> OrderDate;
    ArrayList<String> Total;
    ArrayList<String> Order_No;
    ArrayList<String> PaymentType;
    ArrayList<String> Invoice_No;
    ArrayList<String> CustomerName;
    ArrayList<String> StatusName;
    SharedPreference_main sharedPreference_main;
    /**
     * Holds each row's invoice file name, or the text "null" when the row has none. The name is
     * appended to the download URL and reused as the saved file name.
     */
    ArrayList<String> invoicePDF;
    ArrayList<String> OrderId;
    ArrayList<String> Client_Id;
    /**
     * Shared by DownloadFile's pre- and post-execute hooks through showpDialog and hidepDialog.
     */
    private ProgressDialog pDialog;
    private static final String TAG = "MainActivity";
    /**
     * On Android M and later, download and view go ahead only when both of these are granted.
     */
    private static final String[] PERMISSIONS =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Arguments come in this order: date, total, order number, payment type, invoice number,
     * status, order id, invoice file. The lists are kept by reference, not copied.
     */
    public EmployeeSalesHistoryAdapter(Context context, ArrayList<String> orderDate, ArrayList<String> total, ArrayList<String> order_No, ArrayList<String> paymentType, ArrayList<String> invoice_No, ArrayList<String> StatusName, ArrayList<String> orderId, ArrayList<String> invoicePDF) {
        this.OrderDate = orderDate;
        this.Total = total;
        this.Order_No = order_No;
        this.OrderId = orderId;
        this.PaymentType = paymentType;
        this.Invoice_No = invoice_No;
        this.CustomerName = CustomerName;
        this.StatusName = StatusName;
        this.context = context;
        this.invoicePDF = invoicePDF;
    }

    public EmployeeSalesHistoryAdapter() {

    }

    @Override
    public int getCount() {
        // Total's size is the row count. getView reads the other lists at the same index, so any
        // shorter list throws IndexOutOfBoundsException.
        return Total.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        sharedPreference_main = SharedPreference_main.getInstance(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the passed-in convertView is not reused, so each
        // Holder is built fresh and never stored as a tag.
        convertView = mInflater.inflate(R.layout.activity_employee_sales_history_adapter, parent, false);

        Holder holder = new Holder();
        holder.textOrderNum = convertView.findViewById(R.id.textOrderNum);
        holder.textInvoiceNum = convertView.findViewById(R.id.textInvoiceNum);
        holder.textTotal = convertView.findViewById(R.id.textTotal);
        holder.txtDate = convertView.findViewById(R.id.TextVenderDate);
        holder.TextCustomerName = convertView.findViewById(R.id.TextCustomerName);
        holder.TextVenderName = convertView.findViewById(R.id.TextvendorName);
        holder.TextPaymentType = convertView.findViewById(R.id.TextPaymentType);
        holder.TextStatus = convertView.findViewById(R.id.TextStatus);
        holder.TextMore = convertView.findViewById(R.id.TextMore);
        holder.downlaodInvoice = convertView.findViewById(R.id.downlaodInvoice);
        holder.txtTime = convertView.findViewById(R.id.TextVenderTime);
        holder.textOrderNum.setText(Order_No.get(position));
        holder.textInvoiceNum.setText(Invoice_No.get(position));
        holder.textTotal.setText(Total.get(position));
        holder.txtDate.setText(OrderDate.get(position));
        // The time label shows the text from index 11 onward. For a 19-character date-time value
        // whose last 8 characters are the time, it shows those 8. A value shorter than 11
        // characters throws StringIndexOutOfBoundsException.
        holder.txtTime.setText(OrderDate.get(position).substring(11, OrderDate.get(position).length()));
        holder.TextPaymentType.setText(PaymentType.get(position));
        holder.TextStatus.setText("Status :" + StatusName.get(position));


        // Only the literal text "null" hides the download label; any other value shows it.
        if (invoicePDF.get(position).equals("null")) {
            holder.downlaodInvoice.setVisibility(View.GONE);
        } else {
            holder.downlaodInvoice.setVisibility(View.VISIBLE);
        }

        holder.downlaodInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.downlaodInvoice.setVisibility(View.VISIBLE);
                // The same name is the last URL segment and the name the download is saved under,
                // so view later finds the file by it.
                download("https://app.invoices.example/Invoices/" + invoicePDF.get(position), invoicePDF.get(position));
            }
        });

        return convertView;

    }

    /**
     * Opens a PDF from the InvoiceFiles folder that DownloadFile writes to, using a plain file
     * URI; the view argument is not read. NEW_TASK is set because the adapter's context need not
     * be an activity.
     */
    public void viewPDF(View convertView, String fileName) {
        // viewpdf
        Uri path = Uri.fromFile(new File(Environment.getExternalStorageDirectory() +
                "/InvoiceFiles/" + fileName));
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    // download Method
    public void download(String strURL, String destinationFileName) {

        Log.v("MainActivity", "download() Method invoked ");

        // If a permission is missing, only a toast is shown and nothing is fetched. Otherwise the
        // work runs asynchronously and this method returns before the file exists, so the
        // completion log marks only the hand-off.
        if (!hasPermissions(context, PERMISSIONS)) {
            Log.v("MainActivity", "download() Method DON'T HAVE PERMISSIONS ");
            Toast toast1 = Toast.makeText(context, "You don't have write access !", Toast.LENGTH_LONG);
            toast1.show();

        } else {
            Log.v("MainActivity", "download() Method HAVE PERMISSIONS ");

            new DownloadPdfFile().execute(strURL, destinationFileName);
        }
        Log.v("MainActivity", "download() Method completed ");
    }

    public void view(String destinationFileName) {
        Log.v("MainActivity", "view() Method invoked ");

        if (!hasPermissions(context, PERMISSIONS)) {
            Log.v("MainActivity", "download() Method DON'T HAVE PERMISSIONS ");
            Toast toast1 = Toast.makeText(context, "You don't have read access !", Toast.LENGTH_LONG);
            toast1.show();

        } else {
            // Looks in the same public Downloads folder that DownloadPdfFile writes to.
            File destinationStrorgeDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            File pdfFile = new File(destinationStrorgeDir, destinationFileName);
            // Stops before building a URI for a name that resolves outside Downloads, such as one
            // with ../ segments.
            if (!isInsideDirectory(destinationStrorgeDir, pdfFile)) {
                Log.e("MainActivity", "view() invalid file name " + destinationFileName);
                return;
            }

            Log.v("MainActivity", "view() Method pdfFile " + pdfFile.getAbsolutePath());

            // getUriForFile throws IllegalArgumentException if the authority does not match a
            // declared provider or if the file lies outside the paths that provider exposes.
            Uri path = FileProvider.getUriForFile(context, "com.welvora.daiwa.fileprovider", pdfFile);

            Log.v("MainActivity", "view() Method path " + path);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Gives the chosen viewer temporary read access to the content URI; without it the
            // viewer cannot open the file.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            }
        }
        Log.v("MainActivity", "view() Method completed ");
    }

    /**
     * Takes two arguments, the URL and then the file name. The viewer is opened from inside
     * doInBackground by posting to the main looper, not from onPostExecute.
     */
    private class DownloadPdfFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {

            Log.v("MainActivity", "doInBackground() Method invoked ");
            String strURL = strings[0];
            String destinationFileName = strings[1];

            Environment.getExternalStorageDirectory().toString();
            File destinationStrorgeDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            File pdfFile = new File(destinationStrorgeDir, destinationFileName);
            if (!isInsideDirectory(destinationStrorgeDir, pdfFile)) {
                Log.e("MainActivity", "doInBackground() invalid file name " + destinationFileName);
                return null;
            }

            Log.v("MainActivity", "doInBackground() pdfFile invoked " + pdfFile.getAbsolutePath());
            Log.v("MainActivity", "doInBackground() pdfFile invoked " + pdfFile.getAbsoluteFile());

            try {
                // A failed create is only logged; the download below is still attempted.
                pdfFile.createNewFile();
                Log.v("MainActivity", "doInBackground() file created" + pdfFile);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("MainActivity", "doInBackground() error" + e.getMessage());
                Log.e("MainActivity", "doInBackground() error" + e.getStackTrace());
            }
            FileDownloader.downloadFile(strURL, pdfFile);

            // view() starts the viewer or shows a toast, so it runs on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> view(destinationFileName));

            Log.v("MainActivity", "doInBackground() file download completed");

            return null;
        }
    }

    /**
     * Saves into an InvoiceFiles folder at the external storage root and shows the progress dialog
     * while it runs. onPostExecute hides the dialog and shows the success toast after every path
     * of doInBackground, including the early return for a rejected name.
     */
    class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showpDialog();
        }

        @Override
        protected Void doInBackground(String... strings) {

            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "InvoiceFiles");
            // The result is not checked; if the folder already exists, mkdir just returns false.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            if (!isInsideDirectory(folder, pdfFile)) {
                Log.e("MainActivity", "doInBackground() invalid file name " + fileName);
                return null;
            }
            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            hidepDialog();
            Toast.makeText(context, "Download PDf successfully", Toast.LENGTH_SHORT).show();
            Log.d("Download complete", "----------");
        }
    }

    private void showpDialog() {
        // The isShowing checks make show and dismiss no-ops when the dialog is already in that
        // state.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public class Holder {
        TextView textOrderNum, textInvoiceNum, textTotal, txtDate, TextCustomerName, TextVenderName, TextPaymentType, TextStatus, TextMore, downlaodInvoice, txtTime;
    }


    /**
     * Canonical paths resolve .. segments and symbolic links before the comparison. The trailing
     * separator stops a sibling such as Downloads2 from matching Downloads. For base /x/Download/,
     * the name ../a.pdf resolves to /x/a.pdf and is rejected. An IOException also counts as
     * outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean hasPermissions(Context context, String... permissions) {
        // Permissions are checked only on Android M and later, and only with a non-null context
        // and list. Older versions, a null context, a null list or an empty list all count as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
